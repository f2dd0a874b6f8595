/*
 * Shows one order's tracking history. start puts the order id in the Intent under "orderId",
 * initData reads it back (0 when it is absent), and loadData asks for that order's trail. success
 * passes the list to finishLoading, and setCanLoadMore returning false leaves only
 * pull-to-refresh.
 */
package com.mirovan.uyizhai.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Logistics;

/**
 * 物流信息：整条物流轨迹（最新一条在最上面），下拉重新加载，不分页。
 * 推送（UmengNotificationService）自己拼Intent，extra键同为"orderId"。
 */
public class LogisticsActivity extends BaseRefreshActivity<Logistics.ListBean, Logistics> {

    private int orderId;

    /**
     * Any other launcher must use this same "orderId" key, or initData falls back to 0.
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("物流信息");
        orderId = getIntent().getIntExtra("orderId", 0);
        initAdapter(mRecyclerView);
        autoGetData();
    }

    @Override
    public boolean setCanLoadMore() {
        // Turns off load-more, so every refresh reloads the whole trail instead of paging.
        return false;
    }

    @Override
    protected void loadData() {
        ApiClient.getApiOrder().getLogisticInfo(orderId).enqueue(myCallback);
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_logistics;
    }

    @Override
    protected void setCellData(BaseViewHolder helper, Logistics.ListBean item) {
        // 最新一条用红色突出
        helper.setText(R.id.status, item.getStatus())
                .setText(R.id.time, item.getTime())
                .setTextColor(R.id.status, ContextCompat.getColor(mContext,
                        helper.getAdapterPosition() == 0 ? R.color.thisRed : R.color.text_secondary));
    }

    @Override
    public void success(Logistics response, String msg) {
        finishLoading(response.getList());
    }
}
