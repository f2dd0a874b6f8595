/*
 * Paged list screen built on BaseActivity. Pull-to-refresh loads page pageFrom and replaces the
 * list; scrolling to the end loads currentPage + 1 and appends it. loadData() and myCallback share
 * currentPage: onRefresh resets it, onLoadMoreRequested increments it, and a failed load-more
 * decrements it again. Each page ends in finishLoading(), which stops the refresh circle and tells
 * the adapter whether more pages remain.
 */
package com.mirovan.uyizhai.base;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.util.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新+分页列表的Activity基类。T为列表项类型，R为接口返回的数据类型。
 * 布局里要有id为swipeRefreshLayout的SwipeRefreshLayout和id为recyclerView的RecyclerView。
 * 子类在loadData()里用currentPage请求并enqueue(myCallback)，在success()里调finishLoading()。
 */
public abstract class BaseRefreshActivity<T, R> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    /**
     * 第一页的页码
     */
    protected int pageFrom = 0;
    /**
     * Copies pageFrom only when the object is constructed; if a subclass changes pageFrom
     * afterwards, currentPage catches up only at the next onRefresh.
     */
    protected int currentPage = pageFrom;

    protected abstract int getCellLayout();

    protected abstract void loadData();

    protected abstract void setCellData(BaseViewHolder helper, T item);

    public abstract void success(R response, String msg);

    /**
     * Shared by every request this screen makes, so each response goes through success() and each
     * failure goes through the page rollback below.
     */
    protected MyCallback<R> myCallback = new MyCallback<R>() {
        @Override
        public void onSuccess(R response, String msg) {
            success(response, msg);
        }

        @Override
        public void onFailure(int code, String msg) {
            // Runs for every failure. On the first page, only the refresh circle is stopped and
            // the list stays as it was.
            showRequestError(code, msg);
            mSwipeRefreshLayout.setRefreshing(false);
            // 加载更多失败：页码退回，下次滑到底再请求这一页
            if (currentPage != pageFrom) {
                // Example with pageFrom 0: the list shows page 0, scrolling asks for page 1, the
                // request fails, currentPage drops back to 0, and the next scroll to the end
                // requests page 1 again.
                currentPage--;
                mAdapter.loadMoreComplete();
            }
        }
    };

    /**
     * setContentView()之后由系统回调，在ButterKnife绑定和initData()之前找到列表控件
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // These lookups run inside setContentView(), so the layout must contain both ids;
        // otherwise setOnRefreshListener throws NullPointerException.
        mRecyclerView = findViewById(com.mirovan.uyizhai.R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(com.mirovan.uyizhai.R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // setCanRefresh() is called during setContentView(), before initData(), so an override
        // cannot depend on anything initData sets up.
        mSwipeRefreshLayout.setEnabled(setCanRefresh());
    }

    public boolean setCanLoadMore() {
        return true;
    }

    public boolean setCanRefresh() {
        return true;
    }

    /**
     * 竖直列表，每项下方留dividerDp的间隔
     */
    protected void initAdapter(RecyclerView recyclerView, int dividerDp) {
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                CommonUtils.dp2px(mContext, dividerDp), ContextCompat.getColor(mContext, com.mirovan.uyizhai.R.color.recyclerDividerColor)));
        initAdapter(recyclerView);
    }

    protected void initAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // QuickAdapter reads getCellLayout() in its constructor, so the subclass must already be
        // able to return its cell layout when initAdapter is called.
        mAdapter = new QuickAdapter();
        recyclerView.setAdapter(mAdapter);
        if (setCanLoadMore()) {
            // When load-more is off, onLoadMoreRequested is never triggered, so currentPage stays
            // at pageFrom and every finishLoading call replaces the list.
            mAdapter.setOnLoadMoreListener(this, recyclerView);
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 显示刷新圈并从第一页重新加载
     */
    protected void autoGetData() {
        mSwipeRefreshLayout.setRefreshing(true);
        // The circle is shown by hand because setRefreshing(true) does not call onRefresh itself.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = pageFrom;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so that loadData() reads the page it must fetch; myCallback
        // undoes the step if the request fails.
        currentPage++;
        loadData();
    }

    /**
     * 第一页替换列表，之后的页追加；空页表示没有更多了
     */
    protected void finishLoading(List<T> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (currentPage == pageFrom) {
            // A refresh replaces the whole list, so items from earlier pages are dropped.
            mAdapter.setNewData(list);
        } else if (list != null) {
            mAdapter.addData(list);
        }
        // Example with pageFrom 0: page 0 with 10 items replaces the list and allows more; page 1
        // with 10 items is appended; page 2, empty or null, appends nothing and calls
        // loadMoreEnd() to mark the end.
        if (list == null || list.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Both click callbacks are empty defaults, so subclasses override only the ones they need.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected class QuickAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        public QuickAdapter() {
            // Starts with an empty mutable list, so addData works even before the first page
            // arrives.
            super(getCellLayout(), new ArrayList<T>());
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // Each cell is bound by the subclass through setCellData.
            setCellData(helper, item);
        }
    }
}
