/*
 * Paged list of collected articles built on BaseRefreshFragment. loadData fetches currentPage
 * through the shared callback, success passes the list to finishLoading, and setCellData fills
 * each row with a picture and a title. The action view cancels the collection with doPagerCollect
 * after a confirmation dialog, then removes the row and reloads. Tapping a row opens the article
 * only when its aid is non-zero.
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
import com.mirovan.uyizhai.model.bean.ArticleCollectBean;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.mirovan.uyizhai.ui.main.PagerActivity;
import com.mirovan.uyizhai.util.EmptyViewUtil;

import java.util.List;

/**
 * 功能描述：收藏文章
 */
public class CollectPapgerFragment extends BaseRefreshFragment<ArticleCollectBean,List<ArticleCollectBean>> {
    public static CollectPapgerFragment newInstance(){
        return new CollectPapgerFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.swipe_recycler;
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_collect_pager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAdapter(mRecyclerView,4);
        // Uses the same empty view as the goods list, shown when the adapter has no rows.
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyMyCoullect(mContext));
        autoGetData();
    }

    @Override
    protected void loadData() {
        // currentPage is maintained by the base class, and myCallback routes each result to
        // success.
        ApiClient.getApi().articleCollectList(currentPage).enqueue(myCallback);
    }

    @Override
    protected void setCellData(BaseViewHolder helper, ArticleCollectBean item) {
        ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.img), item.getPic(), 6);
        // Adds the action view as a child-click target so its taps go to onItemChildClick rather
        // than opening the article.
        helper.addOnClickListener(R.id.action)
                .setText(R.id.title,item.getTitle())
        .setText(R.id.content,item.getTitle());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        if (view.getId()==R.id.action){
            // Nothing is sent until the dialog is confirmed; the lambda then reads the row at the
            // position captured when the user tapped.
            new DialogNormal(mContext, "您确定要取消收藏吗？",true, () ->
                    ApiClient.getApi().doPagerCollect(mAdapter.getItem(position).getAid()).enqueue(new MyCallback<EmptyBean>() {
                        @Override
                        public void onSuccess(EmptyBean result,String msg) {
                            // Removing the row locally gives immediate feedback before onRefresh
                            // reloads the list from the server.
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
        ArticleCollectBean bean = mAdapter.getItem(position);
        // An aid of 0 is treated as no article, so tapping such a row does nothing.
        if (bean.getAid()!=0){
            PagerActivity.start(mContext,bean.getAid());
        }
    }

    @Override
    public void success(List<ArticleCollectBean> dtos, String msg) {
        // Each loaded page goes straight to the base class's finishLoading.
        finishLoading(dtos);
    }
}
