/*
 * Shows first-level categories as a grid of titles in a screen of their own, with one entry
 * highlighted as selected. The selected index comes from the launching intent's "select" extra,
 * and the list comes from the static data1 list on Tab2Header. Tapping a title posts a
 * Tab2ScreenEB carrying that category on the default EventBus and closes the screen, so the caller
 * learns the choice through that event rather than through a result. Tapping the backdrop or the
 * close icon just closes it.
 */
package com.mirovan.uyizhai.ui.classify;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.widget.statusbar.StatusBarUtil;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.event.Tab2ScreenEB;
import com.mirovan.uyizhai.model.bean.CategoryFirstBean;
import com.mirovan.uyizhai.util.MyDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Tab2ScreenActivity extends BaseActivity {

    @BindView(R.id.screenRecyclerView)
    RecyclerView screenRecyclerView;
    @BindView(R.id.view)
    RelativeLayout view;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.parent)
    RelativeLayout parent;

    /**
     * Sets the grid's span count and also drives the left-margin rule in convert, so the two stay
     * in step only while both read this field.
     */
    private int column = 4;
    private AdapterScreen mAdapterScreen;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_tab2_screen);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, ContextCompat.getColor(mContext, R.color.theme_color),30);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, column);
        screenRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is stored in the field before setData runs, because setData writes through
        // mAdapterScreen. With no "select" extra the first item is highlighted.
        AdapterScreen adapterScreen = mAdapterScreen = new AdapterScreen(getIntent().getIntExtra("select", 0));
        screenRecyclerView.setAdapter(adapterScreen);


        screenRecyclerView.addItemDecoration(new MyDecoration(CommonUtils.dp2px(mContext, 8)));

        // The list is read from the static list once, when the screen starts. A null list leaves
        // the grid empty instead of failing.
        setData(Tab2Header.data1);

    }

    public void setData(List<CategoryFirstBean> data) {
        if (data != null) {
            mAdapterScreen.setNewData(data);
        }
    }

    @OnClick({R.id.view, R.id.close, R.id.parent})
    public void bindClick(View view) {

        // clicks on the content area itself do nothing
        switch (view.getId()) {
            case R.id.parent:
                finish();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    class AdapterScreen extends BaseQuickAdapter<CategoryFirstBean, BaseViewHolder> {
        /**
         * Adapter position of the highlighted title. It is compared against each holder's position
         * on every bind.
         */
        private int select = 0;

        public AdapterScreen(int select) {
            super(R.layout.item_pop_tab2_screen, new ArrayList<>());
            this.select = select;
        }

        public void setSelect(int select) {
            this.select = select;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected void convert(BaseViewHolder holder, CategoryFirstBean item) {
            RelativeLayout cell = holder.getView(R.id.cell);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cell.getLayoutParams();
            // Only the first cell of each row gets a 12dp left margin, because the row index is
            // position modulo the column count. With 4 columns, positions 0, 4 and 8 get the
            // margin and positions 1 to 3 get none.
            layoutParams.leftMargin = CommonUtils.dp2px(mContext, holder.getAdapterPosition() % column == 0 ? 12 : 0);
            layoutParams.bottomMargin = CommonUtils.dp2px(mContext, 12);
            cell.setLayoutParams(layoutParams);

            // Each bind picks both the text colour and the background from the same test, so the
            // highlighted title changes its colour and its background together.
            holder.setTextColor(R.id.item_title
                    ,Tab2ScreenActivity.this.getResources().getColor(select == holder.getAdapterPosition() ? R.color.text_main : R.color.text_third));
            holder.setBackgroundRes(R.id.item_title, select == holder.getAdapterPosition() ? R.drawable.bg_yellow99 : R.drawable.bg_white_black99);

            holder.setText(R.id.item_title, item.getTitle())
                    .setOnClickListener(R.id.item_title, view -> {
                        // The new selection and the redraw happen just before finish, so the
                        // posted event is what carries the chosen item out of this screen.
                        select = holder.getAdapterPosition();
                        EventBus.getDefault().post(new Tab2ScreenEB(item));
                        AdapterScreen.this.notifyDataSetChanged();
                        Tab2ScreenActivity.this.finish();
                    })
            ;
        }
    }

}
