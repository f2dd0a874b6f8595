/*
 * Paged list of collected goods built on BaseRefreshFragment. loadData requests the current page,
 * the shared callback hands results to success, and finishLoading fills the adapter. Each row
 * shows a picture, a title and two prices, and has an action view. After confirmation in a dialog,
 * that view calls doGoodsCollect to cancel the collection, removes the row and reloads. Tapping a
 * row opens the goods detail screen.
 */
package com.mirovan.uyizhai.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshFragment;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.GoodsCollectBean;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.util.EmptyViewUtil;

import java.util.List;

/**
 * 功能描述：收藏商品
 */
public class CollectGoodsFragment extends BaseRefreshFragment<GoodsCollectBean, List<GoodsCollectBean>> {
    public static CollectGoodsFragment newInstance() {
        return new CollectGoodsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.swipe_recycler;
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_collect_goods;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAdapter(mRecyclerView, 4);
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyMyCoullect(mContext));
        // Registers this fragment for child clicks, which is how taps on the per-row action view
        // reach onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        // Starts the first load through the base class.
        autoGetData();
    }

    @Override
    protected void loadData() {
        // currentPage is kept by the base class, and the same myCallback serves every page.
        ApiClient.getApi().goodsCollectList(currentPage).enqueue(myCallback);
    }

    @Override
    protected void setCellData(BaseViewHolder helper, GoodsCollectBean item) {
        ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.img), item.getKb_pic(), 6);
        // Registering R.id.action sends its taps to onItemChildClick instead of onItemClick.
        helper.addOnClickListener(R.id.action)
                .setText(R.id.title, item.getTitle())
                .setText(R.id.price, item.getPrice())
                .setText(R.id.labelPrice, item.getPrice2());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        if (view.getId() == R.id.action) {
            // The request runs only when the dialog is confirmed. position is captured at tap time
            // and used for both the request and the removal.
            new DialogNormal(mContext, "您确定要取消收藏吗？",true, () ->
                    ApiClient.getApi().doGoodsCollect(mAdapter.getItem(position).getGid(),mAdapter.getItem(position).getIs_seckill()).enqueue(new MyCallback<String>() {
                        @Override
                        public void onSuccess(String result,String msg) {
                            // The row is removed at once for immediate feedback, and then
                            // onRefresh asks the base class to reload from the server.
                            mAdapter.remove(position);
                            showToast("取消收藏成功");
                            onRefresh();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            showRequestError(code,msg);
                        }
                    })).show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        GoodsCollectBean bean = mAdapter.getItem(position);
        // The detail screen gets true only when fkfs equals 2; any other value passes false.
        DetailNormalActivity.start(mContext,bean.getGid(),bean.getFkfs()==2);
    }

    @Override
    public void success(List<GoodsCollectBean> dtos, String msg) {
        // Hands each page's list to the base class's finishLoading, which owns adding it to the
        // adapter.
        finishLoading(dtos);
    }
}
