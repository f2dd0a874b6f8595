/*
 * Shows the "精品集结" collection: a header image above one unpaged list of goods. initData builds the
 * adapter, adds the header and starts loading through autoGetData. success loads the header image
 * on the first page and gives the goods list to finishLoading. Tapping a row opens a goods detail,
 * and the menu item shares a fixed link.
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
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.JPJJBean;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;

/**
 * 精品集结
 */

public class JPJJActivity extends BaseRefreshActivity<JPJJBean.GoodsListBean, JPJJBean> {

    /**
     * Set by getHeadView and filled by success. Before the header is built it is null.
     */
    private ImageView topImage;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("精品集结");
        initAdapter(mRecyclerView, 8);
        // This must come after initAdapter, because mAdapter is used here to add the header.
        mAdapter.addHeaderView(getHeadView());
        autoGetData();
    }

    public View getHeadView() {
        // The parent only supplies layout params, and passing false leaves the header unattached
        // so the adapter can add it.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_img_header_jpjj, (ViewGroup) mRecyclerView.getParent(), false);
        topImage = (ImageView) headerView.findViewById(R.id.headImg);
        return headerView;
    }

    @Override
    protected void loadData() {
        ApiClient.getApi().getHomeJPJJList().enqueue(myCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The item comes from the adapter passed in, and the fkfs 2 flag goes to the detail
        // screen.
        JPJJBean.GoodsListBean data = (JPJJBean.GoodsListBean) adapter.getItem(position);
        DetailNormalActivity.start(mContext, data.getId(), data.getFkfs() == 2);
    }

    @Override
    protected void setCellData(BaseViewHolder helper, JPJJBean.GoodsListBean item) {
        ImageView img = helper.getView(R.id.image);
        ImageLoader.loadUrlBorder(img, item.getKb_pic(),6);
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.content, item.getGoods_des())
                .setText(R.id.imageTip, "￥" + item.getSale_price() + " | 查看详情");
    }

    @Override
    public void success(JPJJBean s, String msg) {
        // The answer holds the whole list and the top image (it takes no page; loading more is off).
        if (currentPage == pageFrom) {
            // The image URL comes from the pic field of the response.
            ImageLoader.loadUrl(topImage, s.getPic());
        }
        // Only the goods list goes into the adapter; the rest of the response feeds the header.
        finishLoading(s.getGoods_list());
    }

    @Override
    public boolean setCanLoadMore() {
        return false;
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
    protected int getCellLayout() {
        return R.layout.item_jpjj;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The link is the same for every user and every list.
        String url = "https://m.shop.example/boutique-collection";
        PopShare share = new PopShare(this, url,
                "示例商城生活精选", "我在【示例商城】发现了一件美物，快来一起分享吧！");
        share.show(findViewById(R.id.parent));
        return false;
    }

}
