/*
 * Home tab that shows a two-column grid of special goods, paged by the base refresh fragment. Four
 * headers above it (banner and icons, seckill, group buying, premium picks) are filled by separate
 * requests, but only when the first page loads. A scroll listener adds up the scrolled distance
 * and uses it to fade in the title bar and search box backgrounds. When there is no network at
 * setup, the list is hidden and a panel with a button to the wireless settings is shown instead.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralvavik.trump.util.NetworkUtil;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshFragment;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Banner;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.Keyword;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.SearchActivity;
import com.mirovan.uyizhai.ui.home.NotificationActivity;
import com.mirovan.uyizhai.ui.home.Tab1Header;
import com.mirovan.uyizhai.ui.home.Tab1Header2;
import com.mirovan.uyizhai.ui.home.Tab1Header3;
import com.mirovan.uyizhai.ui.home.Tab1Header4;
import com.socks.library.KLog;

import java.util.List;

public class Tab1Fragment extends BaseRefreshFragment<Goods, List<Goods>> {

    /**
     * Alpha (0–255) given to the search box background at the top of the list, set in initData and
     * again after scroll2TopRefresh.
     */
    private static final int SEARCH_ALPHA_INIT = 120;
    /**
     * Pixel margins converted once from dp in initData and used by setCellData to lay out the left
     * and right cells.
     */
    private int leftSize;
    private int centerSize;
    private int bottomSize;
    /**
     * Header views are created only when the network check passes, so they remain null when the
     * tab starts offline.
     */
    private Tab1Header mHeader;
    private Tab1Header2 mHeader2;
    private Tab1Header3 mHeader3;
    private Tab1Header4 mHeader4;
    @BindView(R.id.layout_noNet)
    View mLayoutNoNet;
    @BindView(R.id.notify)
    ImageView mNotify;
    @BindView(R.id.layoutHead)
    View mLayoutHead;
    @BindView(R.id.root_search)
    TextView mRootSearch;

    @Override
    protected int getCellLayout() {
        return R.layout.item_tab1_special_new;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mutate() gives the view its own drawable state, so changing alpha here does not affect
        // other views that share the same background resource.
        mLayoutHead.getBackground().mutate().setAlpha(0);
        mRootSearch.getBackground().mutate().setAlpha(SEARCH_ALPHA_INIT);
        // From API 21 the header is made taller by the status bar height and padded down by it, so
        // its 52dp content sits below the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarHeight = CommonUtils.getStatusBarHeight(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , statusBarHeight + CommonUtils.dp2px(mContext, 52));
            mLayoutHead.setLayoutParams(params);
            mLayoutHead.setPadding(0, statusBarHeight, 0, 0);
        }
        // Moves the refresh spinner's end position down to 200px so it appears below the overlaid
        // title bar.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 200);

        leftSize = CommonUtils.dp2px(mContext, 16);
        centerSize = CommonUtils.dp2px(mContext, 9);
        bottomSize = CommonUtils.dp2px(mContext, 10);

        //判断网络是否通畅
        if (!NetworkUtil.hasNetwork(mContext)) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
            initTab1Adapter();
            //普通商品头部
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(mHeader = new Tab1Header(mContext));//banner
            mAdapter.addHeaderView(mHeader2 = new Tab1Header2(mContext));//秒杀
            mAdapter.addHeaderView(mHeader3 = new Tab1Header3(mContext));//团购
            mAdapter.addHeaderView(mHeader4 = new Tab1Header4(mContext));//超品
            autoGetData();
        }
        titleBarListener();
    }


    @OnClick({R.id.root_search, R.id.notify, R.id.checkNet})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.root_search:
                gotoActivity(SearchActivity.class);
                break;
            case R.id.notify:
                if (hasLogin()) {
                    gotoActivity(NotificationActivity.class);
                } else {
                    // The true argument is passed to LoginActivity.start when the user taps
                    // notifications without being logged in.
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.checkNet:
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void loadData() {
        // The header requests go out only when currentPage equals pageFrom, so later pages fetch
        // goods only.
        if (currentPage == pageFrom) {
            loadSearchHint();
            loadBanners();
            loadFiveIcon();
            loadSeckill();
            loadGroup();
            loadSuper();
        }
        ApiClient.getApi().getHomeSpecial(currentPage)
                .enqueue(myCallback);
    }

    //    根据奇偶摆放图片
    @Override
    protected void setCellData(BaseViewHolder helper, Goods item) {
        int position = helper.getAdapterPosition();
        RelativeLayout view = helper.getView(R.id.cell);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , CommonUtils.dp2px(mContext, 260));
        // Position parity decides which side gets the wide outer margin: odd positions get 16dp on
        // the left and 9dp on the right, even positions get the reverse, and every cell gets 10dp
        // below.
        params.setMargins(position % 2 == 1 ? leftSize : centerSize, 0, position % 2 == 1 ? centerSize : leftSize, bottomSize);
        view.setLayoutParams(params);

        ImageView imageView = helper.getView(R.id.img);
        String url = item.getUrl_arr().getC();
        ImageLoader.loadUrlBorder(imageView, url, 6);
        helper.setText(R.id.title,item.getTitle())
                .setText(R.id.price,"￥"+(item.getFkfs()==2?item.getDj_price():item.getSale_price()))
                .setGone(R.id.labelPrice,item.getFkfs()==2)
                .setText(R.id.labelPrice,item.getFkfs()==2?"预定金":"")
                .setText(R.id.price2,"￥"+(item.getFkfs()==2?item.getPrice_ms():item.getPrice()))
                .setText(R.id.buyNum,item.getBuy_number()+"人已买");
        // price2 is struck through for normal goods and left plain for fkfs 2; both paths set it
        // because recycled views keep their old state.
        if (item.getFkfs()==2){
            CommonUtils.clearCenterLine(helper.getView(R.id.price2));
        }else {
            CommonUtils.setCenterLine(helper.getView(R.id.price2));
        }
    }

    @Override
    public void success(List<Goods> response, String msg) {
        finishLoading(response);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The item is cast straight to Goods, and fkfs 2 is passed to the detail screen as a
        // boolean, just as in the splash ad link.
        Goods item = (Goods) mAdapter.getItem(position);
        DetailNormalActivity.start(mContext, item.getId(), item.getFkfs() == 2);
    }


    //记录列表滚动距离，用于标题栏透明度变化
    private int moveposition;

    private void titleBarListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                moveposition += dy;
                // Example: a 600px banner and a 150px header give height 450, so at moveposition
                // 225 the title bar alpha is 127 (0.5 × 255).
                int height = mHeader.getBannerHeight() - mLayoutHead.getHeight();
//              标题头部监听滚动变化
                if (moveposition < height) {
                    float percent = moveposition * 1f / height;
                    mLayoutHead.getBackground().mutate().setAlpha((int) (255f * percent));

                    // The search box starts 300px ahead of the title bar and is capped at 255;
                    // with height 450 it is already at 170 when moveposition is 0 and reaches 255
                    // once moveposition hits 150.
                    float v = (moveposition + 300) * 1f / height;
                    int i = (int) (255f * v);
                    int alpha = i > 255 ? 255 : i;
                    mRootSearch.getBackground().mutate().setAlpha(alpha);//白色渐变
                } else {
                    mLayoutHead.getBackground().mutate().setAlpha(255);
                    mRootSearch.getBackground().mutate().setAlpha(255);
                }
            }
        });

    }

    public void loadSearchHint() {
        ApiClient.getApi().getHomeSearchKeyTip()
                .enqueue(new MyCallback<List<Keyword>>() {
                    @Override
                    public void onSuccess(List<Keyword> response, String message) {
                        if (response == null) {
                            return;
                        }
                        // The first keyword with status "1" becomes the search hint; if none
                        // matches, the text stays unchanged.
                        for (Keyword keyword : response) {
                            if ("1".equals(keyword.getStatus())) {
                                mRootSearch.setText(keyword.getKey_name());
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        KLog.d("banner error" + message);
                    }
                });
    }

    public void loadBanners() {
        ApiClient.getApi().getBanner()
                .enqueue(new MyCallback<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> response, String message) {
                        // Banners and the five icons both go to the first header, which is assumed
                        // non-null because these loads run only after initData created it.
                        mHeader.setBanner(response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        KLog.d("banner error" + message);
                    }
                });
    }

    public void loadFiveIcon() {
        ApiClient.getApi().getFiveIcons()
                .enqueue(new MyCallback<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> response, String message) {
                        mHeader.setFiveIcon(response);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        KLog.d("banner error" + message);
                    }
                });
    }

    public void loadSeckill() {
        // Arguments 2 and 0 are passed to the seckill list request as given.
        ApiClient.getApi().getSeckillList(2, 0)
                .enqueue(new MyCallback<List<Goods>>() {
                    @Override
                    public void onSuccess(List<Goods> response, String message) {
                        // Null checks keep a late response from failing when the header was never
                        // created.
                        if (mHeader2 != null) {
                            mHeader2.setData(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    //  团购
    public void loadGroup() {
        ApiClient.getApi().getGroupList("home", 0)
                .enqueue(new MyCallback<List<Goods>>() {
                    @Override
                    public void onSuccess(List<Goods> response, String message) {
                        if (mHeader3 != null) {
                            mHeader3.setData(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    //  超品
    public void loadSuper() {
        ApiClient.getApi().getHomeQuality()
                .enqueue(new MyCallback<List<Goods>>() {
                    @Override
                    public void onSuccess(List<Goods> response, String message) {
                        if (mHeader4 != null) {
                            mHeader4.setData(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }

    //滚动置顶后刷新
    public void scroll2TopRefresh() {
        // Returns early when the view has not been bound yet, so the layout manager cast below is
        // never made on a missing list.
        if (mRecyclerView==null){
            return;
        }
        // The cast assumes the base class set a GridLayoutManager; any other manager throws
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) this.mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        moveposition = 0;//初始化滚动
        mSwipeRefreshLayout.setRefreshing(true);//刷新动画
        // The reload runs 50ms later on the current thread's looper, after the jump to the top has
        // been applied, and then resets both backgrounds to their starting alphas.
        new Handler().postDelayed(() -> {
            autoGetData();//自动获取数据，包括banner和商品
            mLayoutHead.getBackground().mutate().setAlpha(0);//滚动条头部透明
            mRootSearch.getBackground().mutate().setAlpha(SEARCH_ALPHA_INIT);
        }, 50);
    }
}
