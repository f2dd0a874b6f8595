/*
 * Renders one filter group as a title and a three-column grid of option chips backed by an inner
 * adapter. The chosen options live in the shared SXCtrlBean id list rather than in the view, keyed
 * by each option id as a string. Tapping a chip adds or removes its id and redraws. Groups with
 * more than six options show only six until the ctrl icon is tapped, which expands the grid and
 * hides the icon.
 */
package com.mirovan.uyizhai.ui.classify;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.SXBean;
import com.mirovan.uyizhai.model.bean.SXCtrlBean;
import com.mirovan.uyizhai.util.MyDecoration;

import java.util.ArrayList;

public class Tab2ChildScreenView extends LinearLayout{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ctrl)
    ImageView ctrl;

    private AdapterScreen mAdapterScreen;
    Context mContext;
    /**
     * Grid column count. With the six-item cap, a collapsed group fills two rows.
     */
    private int column = 3;

    public Tab2ChildScreenView(Context context) {
        this(context, null);
    }

    public Tab2ChildScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tab2ChildScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflates into this view. It must run before ButterKnife.bind, which looks up
        // recyclerView, title and ctrl among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_tab2_child_screen, this);
        ButterKnife.bind(this);
        GridLayoutManager manager = new GridLayoutManager(mContext, column);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapterScreen = new AdapterScreen());
        // Spacing of 12 dp, converted to pixels for this device.
        recyclerView.addItemDecoration(new MyDecoration(CommonUtils.dp2px(mContext, 12)));
    }

    /**
     * Used after the shared selections change elsewhere, such as a reset, so the chip colours are
     * recomputed.
     */
    public void refreshAdapter(){
        if(mAdapterScreen != null){
            mAdapterScreen.notifyDataSetChanged();
        }
    }

    public void setViewData(SXBean bean) {
        title.setText(bean.getFirst().getTitle());
        mAdapterScreen.setNewData(bean.getSecond());
        // The icon is only made visible here. A group of six or fewer options leaves it as the
        // layout set it.
        if (bean.getSecond().size() > 6) {
            ctrl.setVisibility(VISIBLE);
        }
    }

    @OnClick({R.id.ctrl})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.ctrl:
                mAdapterScreen.setOpen(true);
                ctrl.setVisibility(GONE);
                break;
        }
    }

    class AdapterScreen extends BaseQuickAdapter<SXBean.SecondBean, BaseViewHolder>{

        /**
         * Set by the ctrl click. Nothing in this file sets it back to false.
         */
        private boolean isOpen = false;

        public AdapterScreen() {
            super(R.layout.item_tab2_child_screen, new ArrayList());
        }

        public void setOpen(boolean open) {
            isOpen = open;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            int parentCount = super.getItemCount();
            // Caps the visible items: with 9 options and isOpen false, 6 are shown; after
            // setOpen(true), all 9 are.
            if(parentCount<=6 || isOpen){
                return super.getItemCount();
            }
            return 6;
        }

        @Override
        protected void convert(BaseViewHolder helper, SXBean.SecondBean item) {
            RelativeLayout item_layout = helper.getView(R.id.cell);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item_layout.getLayoutParams();
            item_layout.setLayoutParams(layoutParams);

            // The numeric id becomes a String because the shared list stores string ids. contains
            // and remove then compare by value.
            String filter_id = item.getId() + "";
            if(SXCtrlBean.getInstance().getIds().contains(filter_id)){
                helper.setTextColor(R.id.item_title, getResources().getColor(R.color.text_main));
                helper.getView(R.id.item_title).setBackgroundResource(R.drawable.bg_yellow50);
            }else{
                helper.setTextColor(R.id.item_title, getResources().getColor(R.color.text_secondary));
                helper.getView(R.id.item_title).setBackgroundResource(R.drawable.bg_gray50);
            }
            // Each tap toggles the id in the shared list and redraws every chip, since
            // notifyDataSetChanged rebinds all visible items with their new colours.
            helper.setText(R.id.item_title, item.getTitle()).setOnClickListener(R.id.item_title, v -> {
                if(!SXCtrlBean.getInstance().getIds().contains(filter_id)){
                    SXCtrlBean.getInstance().getIds().add(filter_id);
                }else{
                    SXCtrlBean.getInstance().getIds().remove(filter_id);
                }
                notifyDataSetChanged();
            });
        }
    }
}
