/*
 * Shows a paged list of designer picks with a header image. initData sets the title from the
 * intent, adds the header and starts loading through autoGetData. loadData asks for page
 * currentPage, and success loads the header image on page 0 and gives each page's design list to
 * finishLoading. Each row shows a round avatar, text and a photo banner. Tapping the row or any
 * banner photo opens the same goods detail.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.widget.banner.TBanner;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.SJXXBean;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：设计师
 */

public class MainBlock2Activity extends BaseRefreshActivity<SJXXBean.DesignListBean, SJXXBean> {

    /**
     * Set by getHeadView and loaded by success when it receives page 0.
     */
    private ImageView topImage;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle(getIntent().getStringExtra("title"));
        initAdapter(mRecyclerView, 8);
        mAdapter.addHeaderView(getHeadView());
        autoGetData();
    }

    public View getHeadView() {
        // The parent only supplies layout params, and false leaves the header unattached for the
        // adapter.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_img_header, (ViewGroup) mRecyclerView.getParent(), false);
        topImage = (ImageView) headerView.findViewById(R.id.headImg);
        return headerView;
    }

    @Override
    protected void loadData() {
        ApiClient.getApi().getSJXXList(currentPage).enqueue(myCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        SJXXBean.DesignListBean data = mAdapter.getItem(position);
        // The goods_id of the design row is opened, with the fkfs 2 deposit flag.
        DetailNormalActivity.start(mContext, data.getGoods_id(), data.getFkfs() == 2);
    }

    @Override
    protected void setCellData(BaseViewHolder helper, SJXXBean.DesignListBean item) {
        ImageView img = helper.getView(R.id.headImg);
        ImageLoader.loadUrlRound(img, item.getDesign_head_pic());
        // The designer's name and title are joined with two spaces, and the price goes on the
        // button as "￥" plus sale_price.
        helper.setText(R.id.name, item.getDesign_name() + "  " + item.getDesign_title())
                .setText(R.id.content, item.getDesc_content())
                .setText(R.id.tips, item.getGoods_name())
                .setText(R.id.btn, "￥" + item.getSale_price());
        TBanner banner = helper.getView(R.id.banner);
        // This runs on every bind because the cell may be a recycled one.
        banner.setCorner(6);
        // With no photos the banner is emptied. The photo URLs keep the server's order.
        List<String> images = new ArrayList<>();
        if (item.getPhotos() != null) {
            for (SJXXBean.DesignListBean.PhotosBean bean : item.getPhotos()) {
                images.add(bean.getUrl() );
            }
        }
        // The URL list is replaced on every bind, so a recycled banner shows none of the earlier
        // item's photos.
        banner.setViewUrls(images);
        // The listener is replaced on every bind and captures this item. Every photo ignores its
        // position and opens the same goods.
        banner.setOnBannerItemClickListener(position -> DetailNormalActivity.start(mContext, item.getGoods_id(), item.getFkfs() == 2));
    }

    @Override
    public void success(SJXXBean s, String msg) {
        // The header image is loaded only when currentPage is 0. Later pages only add rows.
        if (currentPage == 0) {
            ImageLoader.loadUrl(topImage, s.getDesign_head_pic());
        }
        // Only design_list goes into the adapter, and design_head_pic feeds the header.
        finishLoading(s.getDesign_list());
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_sjxx;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        MenuItem item = menu.findItem(R.id.text);
        item.setTitle("");
        item.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The link is fixed and contains no item or page data.
        String url = "https://m.shop.example/design-goods";
        PopShare share = new PopShare(this, url,
                "示例商城生活精选", "我在【示例商城】发现一件美物，一起来分享吧！");
        share.show(findViewById(R.id.parent));
        return false;
    }

}
