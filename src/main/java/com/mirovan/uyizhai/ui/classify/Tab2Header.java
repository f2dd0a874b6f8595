/*
 * Builds a category page header: a banner, a horizontal strip of top-level categories, a
 * five-column grid of up to ten sub-categories, and a screen icon. Data comes in through setData1,
 * setData2 and setBanner. Choices go out through EventBus: Tab2ScreenEB when a top-level category
 * is picked and RefreshTab2EB when a sub-category is tapped. The selected top-level index lives in
 * AdapterItem1 and is passed to Tab2ScreenActivity when the screen icon is tapped.
 */
package com.mirovan.uyizhai.ui.classify;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.widget.banner.TBanner;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.event.RefreshTab2EB;
import com.mirovan.uyizhai.event.Tab2ScreenEB;
import com.mirovan.uyizhai.model.bean.Banner;
import com.mirovan.uyizhai.model.bean.CategoryFirstBean;
import com.mirovan.uyizhai.model.bean.CategorySecondBean;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.main.PagerActivity;
import com.mirovan.uyizhai.ui.main.WebNewActivity;
import com.mirovan.uyizhai.util.MyDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Tab2Header extends RelativeLayout {
    @BindView(R.id.recyclerViewItem1)
    RecyclerView recyclerViewItem1;
    @BindView(R.id.recyclerViewItem2)
    RecyclerView recyclerViewItem2;
    @BindView(R.id.titleSeckill)
    TextView mTitleSeckill;
    @BindView(R.id.banner)
    TBanner mBanner;
    @BindView(R.id.screen)
    ImageView screen;

    public AdapterItem2 mAdapterItem2;
    public AdapterItem1 mAdapterItem1;
    Context mContext;

    public Tab2Header(Context context) {
        this(context, null, 0);
    }
    public Tab2Header(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public Tab2Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.tab2_header1, this);
        ButterKnife.bind(this);

        CommonUtils.setBold(mTitleSeckill);

        // Five columns pair with AdapterItem2's ten-item cap, giving at most two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext,5);
        recyclerViewItem2.setLayoutManager(manager);
        recyclerViewItem2.setAdapter(mAdapterItem2 = new AdapterItem2());
        recyclerViewItem2.addItemDecoration(new MyDecoration(CommonUtils.dp2px(mContext,8)));

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewItem1.setLayoutManager(manager1);
        recyclerViewItem1.setAdapter(mAdapterItem1 = new AdapterItem1());
        recyclerViewItem1.addItemDecoration(new MyDecoration(CommonUtils.dp2px(mContext,8)));
    }

    /**
     * A null list is ignored and leaves the previous items in place. The list is also stored in
     * the static data1, which every instance shares and which outlives this view.
     */
    public void setData1(List<CategoryFirstBean> data1) {
        if(data1 != null){
            Tab2Header.data1 = data1;
            mAdapterItem1.setNewData(data1);
        }
    }

    public void setData2(List<CategorySecondBean> data2) {
        if(data2 != null){
            mAdapterItem2.setNewData(data2);
        }
    }

    public static List<CategoryFirstBean> data1;

    public class AdapterItem1 extends BaseQuickAdapter<CategoryFirstBean, BaseViewHolder>{

        /**
         * An index into the adapter's data, not a category id. It starts at 0, so the first
         * category shows as selected.
         */
        private int select_position = 0;

        public AdapterItem1() {
            super(R.layout.item_tab2_item1,new ArrayList<>());
        }

        /**
         * Throws IndexOutOfBoundsException when the data is empty, since select_position is then
         * 0.
         */
        public CategoryFirstBean getSelect_data() {
            return getData().get(select_position);
        }

        public int getSelect_position() {
            return select_position;
        }

        /**
         * Takes a category id and stores the index of the first item with that id: with ids [3, 7,
         * 9], passing 7 selects index 1. An id that matches nothing keeps the previous index. The
         * strip is then redrawn and scrolled to that index.
         */
        public void setSelect_position(int select_position) {
            if(getData() != null){
                for (int i = 0; i < getData().size(); i++) {
                    if(getData().get(i).getId() == select_position){
                        this.select_position = i;
                        break;
                    }
                }
            }else{
                this.select_position = 0;
            }

            notifyDataSetChanged();
            recyclerViewItem1.smoothScrollToPosition(this.select_position );
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryFirstBean item) {
            RelativeLayout item_layout = helper.getView(R.id.cell);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item_layout.getLayoutParams();
            // Only the first item gets a 16 dp left inset. The else branch resets it because
            // recycled holders keep their earlier params.
            if(helper.getAdapterPosition() == 0){
                layoutParams.leftMargin = CommonUtils.dp2px(mContext,16);
            }else{
                layoutParams.leftMargin = CommonUtils.dp2px(mContext,0);
            }
            item_layout.setLayoutParams(layoutParams);
            // The selected item shows the line view and the secondary text colour. Other items
            // hide the line and use the third colour.
            helper.setText(R.id.title, item.getTitle())
                    .setGone(R.id.line,select_position == helper.getAdapterPosition())
                    .setTextColor(R.id.title,
                            getResources().getColor(
                                    select_position == helper.getAdapterPosition() ? R.color.text_secondary : R.color.text_third
                            ))
                    .setOnClickListener(R.id.cell, v -> {
                // Records the tapped position, tells subscribers the category changed, then
                // redraws so the line and colour move to the new item.
                select_position = helper.getAdapterPosition();

                EventBus.getDefault().post(new Tab2ScreenEB(item));

                notifyDataSetChanged();
            });
        }
    }

    class AdapterItem2 extends BaseQuickAdapter<CategorySecondBean, BaseViewHolder>{
        public AdapterItem2() {
            super(R.layout.item_tab2_item2,new ArrayList<>());
        }

        @Override
        public int getItemCount() {
            // Limits the grid to ten cells, two rows of five. Further sub-categories are not
            // shown.
            int count = super.getItemCount();
            if(count<=10){
                return super.getItemCount();
            }
            return 10;
        }

        @Override
        protected void convert(BaseViewHolder helper, CategorySecondBean item) {
            RelativeLayout item_layout = helper.getView(R.id.cell);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item_layout.getLayoutParams();
            // Positions 0 and 5 start a row in the five-column grid and get the 16 dp left inset.
            if(helper.getAdapterPosition()%5 == 0){
                layoutParams.leftMargin = CommonUtils.dp2px(mContext,16);
            }else{
                layoutParams.leftMargin = CommonUtils.dp2px(mContext,0);
            }
            item_layout.setLayoutParams(layoutParams);
            ImageLoader.loadUrlBorder(helper.getView(R.id.item_pic), item.getPic().getC(), 6);
            helper.setText(R.id.item_title,item.getTitle())
                    .setOnClickListener(R.id.cell, v -> {
                RefreshTab2EB data = new RefreshTab2EB(false, item);
                EventBus.getDefault().post(data);
            });
        }
    }

    @OnClick({R.id.screen})
    public void bindClick(View v){
        switch (v.getId()){
            case R.id.screen:
                Intent intent = new Intent(mContext,Tab2ScreenActivity.class);
                if(mAdapterItem1 != null){
                    // Passes the selected index, not the category id, under "select".
                    intent.putExtra("select",mAdapterItem1.getSelect_position());
                }
                mContext.startActivity(intent);
                break;
        }
    }

    public void setBanner(List<Banner> banners) {
        if(banners != null && banners.size() > 0){
            List<String> images = new ArrayList<>();
            for (Banner banner : banners) {
                images.add(banner.getPic());
            }
            // Clears the existing banner children before setting the new image list.
            mBanner.removeAllViews();
            mBanner.setViewUrls(images);
            mBanner.setOnBannerItemClickListener(position -> {
                try {
                    Banner mbanner = banners.get(position);
                    if (TextUtils.isEmpty(mbanner.getA_url())) return;
                    String a_url = mbanner.getA_url();
                    // The checks run in order and the first match wins, so a link containing both
                    // "hall" and "merchandise" opens the web page. A link matching none of them
                    // does nothing.
                    if (a_url.contains("hall")) {
                        WebNewActivity.startActivity(mContext,"https://m.mall.example/" + a_url + "&app=app");
                        return;
                    }
                    if (a_url.contains("hwDetail")) {
                        // Takes the text between the first and second "=" as the id:
                        // "hwDetail?id=42" gives 42. A link without "=" or with non-digits there
                        // throws, and the catch below absorbs it.
                        String[] split = a_url.split("=");
                        int id = Integer.parseInt(split[1]);
                        PagerActivity.start(mContext,id);
                        return;
                    }
                    if(a_url.contains("merchandise")){
                        // Example: "merchandise?id=15&fkfs=2" gives id 15 and fkfs 2, and fkfs
                        // equal to 2 passes true. id must come first and fkfs second.
                        String replace = a_url.replace("merchandise?", "");
                        String[] split = replace.split("&");
                        String id_ = split[0].replace("id=", "");
                        String fkfs = split[1].replace("fkfs=", "");
                        int id = Integer.parseInt(id_);
                        int i = Integer.parseInt(fkfs);
                        DetailNormalActivity.start(mContext, id, i == 2);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    /**
     * Returns 0 until the banner has been laid out.
     */
    public int getBannerHeight(){
        return mBanner.getHeight();
    }
}
