/*
 * Shows one tab of flash-sale goods, picked by the page type passed in the arguments: upcoming
 * (PAGE_TODO) or in progress (PAGE_ING). The base refresh fragment drives paging: loadData
 * requests the list for the stored type and current page, and success hands the result to
 * finishLoading. setCellData sets up the buy button differently per type, and that choice decides
 * which taps reach onItemClick and which reach onItemChildClick.
 */
package com.mirovan.uyizhai.ui.seckill;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshFragment;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.ui.goods.DetailSeckillActivity;

import java.util.List;

public class SeckillFragment extends BaseRefreshFragment<Goods,List<Goods>> {
    public static final int PAGE_TODO = 1;
    public static final int PAGE_ING = 2;
    /**
     * Read from the "page" argument in initData. Every later branch compares it against PAGE_ING
     * or PAGE_TODO, so it must be set before loading or binding.
     */
    private int currentPageType;

    /**
     * Create instances through this factory so that the "page" argument exists; initData calls
     * getArguments().getInt and would throw on a fragment built without arguments.
     */
    public static SeckillFragment newInstance(int page) {
        Bundle arguments = new Bundle();
        arguments.putInt("page",page);
        SeckillFragment fragment = new SeckillFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData(Bundle data) {
        currentPageType = getArguments().getInt("page");
        initAdapter(mRecyclerView,4);
        // Loading starts only after currentPageType is set, because loadData sends it to the
        // server as the list filter.
        autoGetData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.swipe_recycler_bg_white;
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_seckill;
    }

    @Override
    protected void loadData() {
        ApiClient.getApi().getSeckillList(currentPageType,currentPage).enqueue(myCallback);
    }

    @Override
    protected void setCellData(BaseViewHolder holder, Goods item) {
        CommonUtils.setCenterLine(holder.getView(R.id.price2));
        if (currentPageType == PAGE_ING) { //进行中
            holder.setText(R.id.buy,"立即购买").setBackgroundRes(R.id.buy,R.drawable.bg_yellow99);
        } else {
            // Only the reminder label registers a child click, so onItemChildClick fires for
            // upcoming items alone. The in-progress button has no child listener, and taps on that
            // row go through onItemClick.
            holder.setText(R.id.buy,"提醒我")
                    .addOnClickListener(R.id.buy)
                    .setBackgroundRes(R.id.buy,R.drawable.bg_remind99);
        }

        //图片等公共属性
        ImageLoader.loadUrlBorder((ImageView)holder.getView(R.id.img),item.getUrl_arr().getC(),6);
        // label1 is visible only for type 1 goods, and label2 is always hidden. For example, a
        // type 2 item hides label1 and clears its text.
        holder.setText(R.id.title,item.getGoods_name())
                .setGone(R.id.label1,item.getType()==1)
                .setGone(R.id.label2,false)
                .setText(R.id.label1,item.getType()==1?"新人专享":"")
                .setText(R.id.price,"￥" + item.getPrice())
                .setText(R.id.price2,"￥" + item.getSale_price());
        // A page type other than the two constants leaves the tip text as it was.
        if (currentPageType == PAGE_ING) { //进行中
            holder.setText(R.id.tip,item.getBuy_number()+"人已买");
        } else if (currentPageType == PAGE_TODO) { //待开启
            holder.setText(R.id.tip,item.getStart_time());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Only in-progress items open the detail screen; tapping an upcoming item does nothing
        // beyond the base handling.
        if (currentPageType == PAGE_ING) { //进行中
            Goods goods = mAdapter.getItem(position);
            DetailSeckillActivity.start(mContext,goods.getId()); //秒杀商品详情
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        if (view.getId() == R.id.buy) {
            final Goods goods = mAdapter.getItem(position);
            String btnText = ((TextView) view).getText().toString();
            // The label text set in setCellData is the switch here, so changing that string in one
            // place but not the other stops reminders from being sent.
            if ("提醒我".equals(btnText)) {
                //保存提醒数据到服务器
                showLoadingDialog();
                // The request runs asynchronously. On success the loading dialog is dismissed and
                // a toast is shown; on failure the error code and message go to showRequestError.
                ApiClient.getApiMine().seckillRemind(goods.getId()).enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        dismissLoadingDialog();
                        showToast("提醒成功");
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        showRequestError(errCode,msg);
                    }
                });
            }
        }
    }

    @Override
    public void success(List<Goods> data,String msg) {
        // The fetched list goes straight to finishLoading without filtering, and msg is not used.
        finishLoading(data);
    }
}
