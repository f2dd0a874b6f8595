/*
 * Lists refund orders through the paged order list call. Each row shows the order time, the status
 * text and the first goods item, and tapping a row opens TuiDetailActivity with that order's id.
 * BaseRefreshActivity drives paging: loadData sends the request for currentPage with myCallback,
 * and success passes the list to finishLoading.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Order;
import com.mirovan.uyizhai.util.EmptyViewUtil;

import java.util.List;

/**
 * 退换/售后：没有单独的售后列表接口，用订单列表取 order_type 6（退款中）的订单。
 * 每行是订单的时间、状态和第一件商品，点开进退款详情。
 */
public class ExchangeActivity extends BaseRefreshActivity<Order, List<Order>> {

    /**
     * Matches order_status 6 in Order.
     */
    private static final int ORDER_TYPE_TUI = 6;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("退换/售后");
        initAdapter(mRecyclerView, 8);
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyMyOrder(mContext));
        autoGetData();
    }

    @Override
    protected void loadData() {
        // currentPage is kept by the base class, so this method only sends the request.
        ApiClient.getApiOrder().getOrderList(ORDER_TYPE_TUI, currentPage).enqueue(myCallback);
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_exchange;
    }

    @Override
    protected void setCellData(BaseViewHolder helper, Order item) {
        helper.setText(R.id.time, item.getAdd_time()).setText(R.id.status, item.getStatus_text());
        // Needs at least one goods item: get(0) throws on an empty list, and any further items are
        // never shown.
        Order.GoodsListBean goods = item.getGoods_list().get(0);
        ImageLoader.loadUrlBorder(helper.getView(R.id.img), goods.getKb_pic(), 6);
        // Prices are shown as the returned text after a yuan sign, with no decimal formatting.
        helper.setText(R.id.title, goods.getGoods_name())
                .setText(R.id.price1, "￥" + goods.getGoods_price())
                .setText(R.id.num, "x" + goods.getGoods_num());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TuiDetailActivity.start(mContext, mAdapter.getItem(position).getOrder_id());
    }

    @Override
    public void success(List<Order> list, String msg) {
        finishLoading(list);
    }
}
