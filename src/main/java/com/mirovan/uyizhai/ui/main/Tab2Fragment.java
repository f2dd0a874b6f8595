/*
 * Shows the category screen: a Tab2Header with first-level categories, second-level categories and
 * banners, above a two-column list of the selected category's goods. Startup loads the first-level
 * list, and its first entry becomes current_cid, which drives the second-level list, the banners
 * and the goods requests. A Tab2ScreenEB event later switches to another category the same way.
 * Goods pages go through loadData and myCallback to success and finishLoading, with setCellData
 * drawing each item, and the header exists only if the network was available when initData ran.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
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
import com.mirovan.uyizhai.event.Tab2ScreenEB;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Banner;
import com.mirovan.uyizhai.model.bean.CategoryFirstBean;
import com.mirovan.uyizhai.model.bean.CategorySecondBean;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.ui.classify.Tab2Header;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.SearchActivity;
import com.socks.library.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类页
 */
public class Tab2Fragment extends BaseRefreshFragment<Goods, List<Goods>> {
    @BindView(R.id.layoutHead)
    View mLayoutHead;
    @BindView(R.id.layout_noNet)
    View mLayoutNoNet;
    @BindView(R.id.root_search)
    TextView mRootSearch;
    private int leftSize, centerSize, bottomSize;
    private Tab2Header mHeader;
    private int moveposition;
    /**
     * The category whose goods loadData requests. It stays 0 until loadItem1 or a Tab2ScreenEB
     * sets it.
     */
    private int current_cid;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_tab1_special_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // From Lollipop on, the head is made 52dp plus the status-bar height tall and padded at
        // the top by that height, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int height = CommonUtils.getStatusBarHeight(mContext);
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 52) + height);
            mLayoutHead.setLayoutParams(ll);
            mLayoutHead.setPadding(0, height, 0, 0);
        }
        // Registered before the network check, so events arrive even while the offline layout is
        // shown. onDestroy unregisters.
        EventBus.getDefault().register(this);

        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 180);
        leftSize = CommonUtils.dp2px(mContext, 16);
        centerSize = CommonUtils.dp2px(mContext, 9);
        bottomSize = CommonUtils.dp2px(mContext, 10);
        if (!NetworkUtil.hasNetwork(mContext)) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
            initTab1Adapter();
            // Any existing header is removed before the new Tab2Header is added, so the list holds
            // exactly one header, at adapter position 0.
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(mHeader = new Tab2Header(mContext));
            // Goods are not requested here; loadItem1 starts that request once the first category
            // is known.
            loadItem1();
        }
    }

    /**
     * Banner results go straight to mHeader, which is created only on the online path of initData.
     */
    public void loadBanners(int cid) {
        ApiClient.getApi().getCategoryBannerList(cid).enqueue(new MyCallback<List<Banner>>() {
            @Override
            public void onSuccess(List<Banner> resultList, String msg) {
                mHeader.setBanner(resultList);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                KLog.d("banner error" + msg);
            }
        });
    }

    public void loadItem1() {
        ApiClient.getApi().getCategoryFirstList().enqueue(new MyCallback<List<CategoryFirstBean>>() {
            @Override
            public void onSuccess(List<CategoryFirstBean> resultList, String msg) {
                // An empty or null list leaves current_cid unchanged and starts no further
                // request. A failure shows the request error instead.
                if (mHeader != null) {
                    mHeader.setData1(resultList);
                }
                if (resultList != null && resultList.size() > 0) {

                    // The first category is the default selection: its id becomes current_cid
                    // before loadData runs, and the same id feeds loadItem2 and loadBanners.
                    current_cid = resultList.get(0).getId();
                    loadItem2(resultList.get(0).getId());
                    loadBanners(resultList.get(0).getId());
                    loadData();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showRequestError(errorCode, msg);
            }
        });
    }

    public void loadItem2(int cid) {
        ApiClient.getApi().getCategorySecondList(cid).enqueue(new MyCallback<List<CategorySecondBean>>() {
            @Override
            public void onSuccess(List<CategorySecondBean> resultList, String msg) {
                if (mHeader != null) {
                    mHeader.setData2(resultList);
                }
            }

            // A failure of the second-level request is ignored.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick({R.id.checkNet, R.id.root_search})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.checkNet:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            case R.id.root_search: {
                gotoActivity(SearchActivity.class);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Requests one page of current_cid's goods, with no sort or filter parameters.
     */
    @Override
    protected void loadData() {
        ApiClient.getApi().getCategoryGoodsList(current_cid, currentPage).enqueue(myCallback);
    }

    @Override
    protected void setCellData(BaseViewHolder holder, final Goods item) {
        // The header sits at adapter position 0, so the first goods item is at 1. Odd positions
        // get 16dp on the left and 9dp on the right, even positions the reverse, and each gets
        // 10dp below.
        int position = holder.getAdapterPosition();
        RelativeLayout mLayout = (RelativeLayout) holder.getView(R.id.cell);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 260));
        rl.setMargins(position % 2 == 1 ? leftSize : centerSize, 0, position % 2 == 1 ? centerSize : leftSize, bottomSize);
        mLayout.setLayoutParams(rl);

        ImageView imageView = holder.getView(R.id.img);

        ImageLoader.loadUrlBorder(imageView, item.getUrl_arr().getC(), 6);
        // When fkfs is 2, the label reads 预定金 and price2 loses its center line. Otherwise the
        // label is empty and price2 is struck through.
        holder.setText(R.id.title, item.getTitle())
                .setText(R.id.price, "￥" + item.getSale_price())
                .setGone(R.id.labelPrice, item.getFkfs() == 2 ? true : false)
                .setText(R.id.labelPrice, item.getFkfs() == 2 ? "预定金" : "")
                .setText(R.id.price2, "￥" + item.getPrice_ms())
                .setText(R.id.buyNum, item.getBuy_num() + "人已买");
        if (item.getFkfs() == 2) {
            CommonUtils.clearCenterLine(holder.getView(R.id.price2));
        } else {
            CommonUtils.setCenterLine(holder.getView(R.id.price2));
        }
    }

    @Override
    public void success(List<Goods> resultList, String msg) {
        finishLoading(resultList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The detail screen is told whether the tapped item's fkfs is 2.
        Goods goods = (Goods) mAdapter.getItem(position);
        DetailNormalActivity.start(mContext, goods.getId(), goods.getFkfs() == 2 ? true : false);
    }

    /**
     * Switches to the event's category. The second-level list and the banners are requested at
     * once, but the selection, current_cid and the goods refresh change only when the header and
     * its first-level adapter exist. currentPage is set to 0 before onRefresh, so the new category
     * starts from its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Tab2Screen(Tab2ScreenEB tab2ScreenEB) {
        loadItem2(tab2ScreenEB.getGoods().getId());

        loadBanners(tab2ScreenEB.getGoods().getId());

        if (mHeader != null) {
            if (mHeader.mAdapterItem1 != null) {
                mHeader.mAdapterItem1.setSelect_position(tab2ScreenEB.getGoods().getId());
                current_cid = tab2ScreenEB.getGoods().getId();
                currentPage = 0;
                onRefresh();
            }
        }
    }

    /**
     * Unregisters from the default bus before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
