/*
 * Product search page. At first it shows a cloud of hot keywords. Pressing search on the keyboard,
 * or tapping a keyword tag, clears the grid and runs a one-page keyword search. When that search
 * comes back empty, the searching flag flips to false, an empty-search header is shown, and
 * onRefresh is called. From then on, loadData requests the paged sale-goods list instead, and its
 * results go through emptyCallback. With no network at startup, the list is hidden and neither the
 * adapter nor the keyword request is set up.
 */
package com.mirovan.uyizhai.ui.goods;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.util.KeyboardUtil;
import com.ralvavik.trump.util.NetworkUtil;
import com.ralvavik.trump.widget.flowlayout.FlowLayout;
import com.ralvavik.trump.widget.flowlayout.TagAdapter;
import com.ralvavik.trump.widget.flowlayout.TagFlowLayout;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.GoodsListBean;
import com.mirovan.uyizhai.model.bean.Keyword;
import com.mirovan.uyizhai.util.EmptyViewUtil;
import com.socks.library.KLog;

import java.util.List;

/**
 * 搜索商品
 */

public class SearchActivity extends BaseRefreshActivity<Goods, GoodsListBean> {

    @BindView(R.id.taglayout) TagFlowLayout mTagFlowLayout;//热搜词
    @BindView(R.id.root_search) EditText root_search;//输入框
    @BindView(R.id.cancel) TextView cancel;
    @BindView(R.id.layout_noNet) View mLayoutNoNet;

    private String keyword;//搜索词
    /**
     * Switches loadData between a keyword search with load-more turned off and the paged sale list
     * with load-more turned on. success() only acts while it is true.
     */
    private boolean searching = true;//正在搜索状态

    @Override protected void setContentView() {
        setContentView(R.layout.activity_home_search);
    }

    @Override protected void initData(Bundle savedInstanceState) {

        //点击搜索
        root_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = root_search.getText().toString();
                // Resets paging and clears old results so the new search replaces them instead of
                // adding to them.
                currentPage = pageFrom;
                mAdapter.setNewData(null);
                KeyboardUtil.hideKeyboard((Activity) mContext);
                searching = true;
                loadData();
                return true;
            }
            return false;
        });

        // The margins are computed once here and reused by every cell in setCellData.
        leftSize = CommonUtils.dp2px(mContext, 16);
        centerSize = CommonUtils.dp2px(mContext, 9);
        bottomSize = CommonUtils.dp2px(mContext, 10);

        //设置网络状态
        if (!NetworkUtil.hasNetwork(mContext)) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
            initSearchAdapter();//adapter
            getHotSearchKey(); // 搜索关键字
        }

        //热搜词点击搜索
        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            findViewById(R.id.layoutSearch).setVisibility(View.GONE);
            findViewById(R.id.layoutResult).setVisibility(View.VISIBLE);
            // The tapped tag's key_name becomes the search text, and the cursor is placed after
            // it.
            keyword = ((Keyword) mTagFlowLayout.getAdapter().getTagDatas().get(position)).getKey_name();
            root_search.setText(keyword);
            root_search.setSelection(keyword.length());
            currentPage = pageFrom;
            mAdapter.setNewData(null);
            KeyboardUtil.hideKeyboard((Activity) mContext);
            searching = true;
            loadData();
            return true;
        });
    }

    /**
     * 方法描述：获取搜索关键字
     */
    public void getHotSearchKey() {
        // A success fills the tag cloud and shows the keyword area instead of the results; a
        // failure is only logged.
        ApiClient.getApi().getHomeSearchKeyTip().enqueue(new MyCallback<List<Keyword>>() {
            @Override public void onSuccess(List<Keyword> data, String msg) {
                mTagFlowLayout.setAdapter(new TagAdapter<Keyword>(data) {
                    @Override public View getView(FlowLayout parent, int position, Keyword s) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).
                                inflate(R.layout.item_tag_hot_key, mTagFlowLayout, false);
                        tv.setText(s.getKey_name());
                        return tv;
                    }
                });
                findViewById(R.id.layoutSearch).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutResult).setVisibility(View.GONE);
            }
            @Override public void onFailure(int errCode, String msg) {
                KLog.d("banner error" + msg);
            }
        });
    }

    /**
     * 加载数据,需要实现
     */
    @Override protected void loadData() {
        if (searching) {
            mAdapter.setEnableLoadMore(false);
            ApiClient.getApi().getShopSearch(keyword).enqueue(myCallback);
        } else {
            mAdapter.setEnableLoadMore(true);
            // Pages by currentPage; emptyCallback hands each page to finishLoading.
            ApiClient.getApi().getSaleGoodsList(currentPage).enqueue(emptyCallback);
        }
    }

    MyCallback emptyCallback = new MyCallback<List<Goods>>() {
        @Override public void onSuccess(List<Goods> data, String msg) {
            finishLoading(data);
        }
        @Override public void onFailure(int errCode, String msg) {
            showRequestError(errCode, msg);
        }
    };

    //------------------------------------------绑定cell-----------------------------------------------

    private int leftSize;
    private int centerSize;
    private int bottomSize;
    @Override protected void setCellData(BaseViewHolder helper, Goods item) {

        // The position excludes the header, so the empty-search header does not shift which column
        // a cell is in.
        int position = helper.getAdapterPosition() - mAdapter.getHeaderLayoutCount();

        RelativeLayout layout = helper.getView(R.id.cell);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 260));
        // Even positions get a 16dp left and 9dp right margin, and odd positions the reverse. This
        // gives 16dp at the outer edges and an 18dp gap between columns.
        params.setMargins(position % 2 == 0 ? leftSize : centerSize, 0, position % 2 == 0 ? centerSize : leftSize, bottomSize);
        layout.setLayoutParams(params);

        ImageView img = helper.getView(R.id.img);//商品图片
        ImageLoader.loadUrlBorder(img, item.getKb_pic(), 6);

        //标题
        helper.setText(R.id.title, item.getTitle())
                //折后价
                .setText(R.id.price, "￥" + (item.getFkfs() == 2 ? item.getDj_price() : item.getSale_price()))
                .setGone(R.id.labelPrice, item.getFkfs() == 2)
                .setText(R.id.labelPrice, item.getFkfs() == 2 ? "预定金" : "")
        //        原价 中间横线
        .setText(R.id.price2, "￥" + (item.getFkfs() == 2 ? item.getPrice_ms() : item.getPrice()))
        .setText(R.id.buyNum, item.getBuy_number() + "人已买");

        // The strike line on the second price is shown only when fkfs is not 2, and is cleared for
        // fkfs 2 because recycled views may still have it.
        if (item.getFkfs() == 2) {
            CommonUtils.clearCenterLine(helper.getView(R.id.price2));
        } else {
            CommonUtils.setCenterLine(helper.getView(R.id.price2));
        }
    }

    //---------------------------------------监听-----------------------------------------------------
    @Override public void success(GoodsListBean response, String message) {
        findViewById(R.id.layoutSearch).setVisibility(View.GONE);
        findViewById(R.id.layoutResult).setVisibility(View.VISIBLE);
        if (searching) {
            //如果集合为空
            if (response.getList() == null || response.getList().size() == 0) {
                searching = false;
                mAdapter.setHeaderView(EmptyViewUtil.getEmptySearch(mContext));
                onRefresh();
            } else {

                mAdapter.removeAllHeaderView();
            }
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            dismissLoadingDialog();
            mAdapter.loadMoreComplete();
            // Search results come back as one page, so load-more is ended right after they are
            // set.
            mAdapter.setNewData(response.getList());
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * The flag passed on is true only for items with fkfs equal to 2.
     */
    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Goods sub = (Goods) mAdapter.getItem(position);
        DetailNormalActivity.start(mContext, sub.getId(), sub.getFkfs() == 2);
    }

    /**
     * 方法描述：取消搜索
     *
     * @param view 浏览当前页面控件
     */
    @OnClick({R.id.cancel}) public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.cancel://取消
                finish();
                break;
        }
    }

    /**
     * 方法描述：搜索结果Adapter
     */
    public void initSearchAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new QuickAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override protected int getCellLayout() {
        return R.layout.item_tab1_special_new;
    }

}
