/*
 * Shows a paged list of group-buy goods. initData sets the title, builds the adapter and starts
 * the first load through autoGetData. loadData asks for page currentPage, and success gives each
 * returned page to finishLoading. Tapping a row opens the group-buy detail for that item's collage
 * id, and the menu item shares a fixed link.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailPinActivity;

import java.util.List;

/**
 * 拼团列表
 */

public class GroupListActivity extends BaseRefreshActivity<Goods, List<Goods>> {


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list_bg_white);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // The title comes from the intent, or "拼团" if the extra is missing or empty.
        initTitle(TextUtils.isEmpty(title) ? "拼团" : title);
        initAdapter(mRecyclerView, 4);
        autoGetData();
    }

    @Override
    protected void loadData() {
        // Asks the server for the list of page currentPage, which the base class manages.
        ApiClient.getApi().getGroupList("list", currentPage).enqueue(myCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Goods data = mAdapter.getItem(position);
        // The detail screen is opened with the collage id, not with a goods id.
        DetailPinActivity.start(mContext, data.getCollage_id());
    }

    @Override
    protected void setCellData(BaseViewHolder helper, Goods item) {
        // price2 always has the strike line and shows sale_price as the original price next to
        // collage_price.
        View view = helper.getView(R.id.price2);
        CommonUtils.setCenterLine(view);
        ImageView img = helper.getView(R.id.img);
        ImageLoader.loadUrlBorder(img, item.getKb_pic(),6);
        // label1 is shown when collage_type is 1 or the item ships free, and label2 only when both
        // are true. Examples: type 1 and free 1 give "新人拼团" plus "包邮"; type 2 and free 1 give
        // label1 "包邮" with label2 hidden; type 2 and free 0 hide both.
        helper.setText(R.id.title, item.getGoods_name())
                .setGone(R.id.label1, item.getCollage_type() == 1 || item.getCollage_type() != 1 && item.getIs_free_shipping() == 1)
                .setText(R.id.label1, item.getCollage_type() == 1 ? "新人拼团" : item.getIs_free_shipping() == 1 ? "包邮" : "")
                .setGone(R.id.label2, item.getCollage_type() == 1 && item.getIs_free_shipping() == 1)
                .setText(R.id.label2, "包邮")
                .setText(R.id.price, "￥" + item.getCollage_price())
                .setText(R.id.price2, "￥" + item.getSale_price())
                .setText(R.id.yellow1, item.getCollage_num_people() + "人团")
                .setText(R.id.tip, item.getBuy_number() + "人已团");
    }

    @Override
    public void success(List<Goods> s, String msg) {
        // The page is passed on without changes, and finishLoading decides how it goes into the
        // adapter.
        finishLoading(s);
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_group_buy_list;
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
        // The link does not depend on any list data.
        String url = "https://m.shop.example/group-buy";
        PopShare share = new PopShare(this, url,
                "示例商城生活精选", "我正在【示例商城】参加拼团活动，超级优惠，快来一起拼吧！");
        share.show(findViewById(R.id.parent));
        return false;
    }

}
