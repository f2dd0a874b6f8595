/*
 * Shows one category's goods as a two-column list that can be sorted and filtered, and switches
 * category when a RefreshTab2EB arrives on the EventBus. Events update the state fields (cid, sort
 * directions, screen filters) and then call onRefresh, while the sort taps in bindClick reset the
 * page and call loadData directly. Goods requests are built in loadData from that state, results
 * come back through myCallback to success and finishLoading, and setCellData draws each item. The
 * fragment has to stay registered on the default EventBus from initData until onDestroy for
 * category and filter changes to reach it.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mirovan.uyizhai.event.RefreshTab2EB;
import com.mirovan.uyizhai.event.RefreshTab2ForScreen;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.SXBean;
import com.mirovan.uyizhai.model.bean.SXCtrlBean;
import com.mirovan.uyizhai.ui.classify.Tab2ChildScreenActivity;
import com.mirovan.uyizhai.ui.classify.Tab2Header;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.SearchActivity;
import com.socks.library.KLog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类页
 */
public class Tab2ChildFragment extends BaseRefreshFragment<Goods, List<Goods>> {
    @BindView(R.id.mLayoutHead)
    RelativeLayout mLayoutHead;
    @BindView(R.id.layout_noNet)
    View mLayoutNoNet;
    @BindView(R.id.right_icon)
    ImageView right_icon;
    private int leftSize, centerSize, bottomSize;
    private Tab2Header mHeader;
    private int moveposition;

    /**
     * Each sort is sent as a fixed key plus a direction, and an empty direction string means that
     * sort is off. Only price_by, buy_num_by and ct_by are reassigned in this class.
     */
    private String price_key = "sale_price";
    private String price_by = "";

    private String buy_num_key = "buy_num";
    private String buy_num_by = "";

    private String ct_key = "create_time";
    private String ct_by = "";

    /**
     * The price direction cycles through this array in order, and the empty entry means unsorted.
     * See priceSearch.
     */
    private String[] price_by_arr = {"", "asc", "desc"};

    private String[] buy_num_by_arr = {"asc", "desc"};

    private String[] ct_by_arr = {"asc", "desc"};

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.screen_layout)
    LinearLayout screen_layout;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.price_view)
    LinearLayout price_view;
    @BindView(R.id.num_view)
    TextView num_view;
    @BindView(R.id.ct_view)
    TextView ct_view;
    @BindView(R.id.price_desc)
    ImageView price_desc;
    @BindView(R.id.price_asc)
    ImageView price_asc;

    private String title;
    private int cid;


    /**
     * The price bounds are Double rather than double, so a missing bound can stay null in the
     * request.
     */
    private String sx_ids;
    private Double min_price;
    private Double max_price;

    @Override
    protected int getLayoutResId() {

        return R.layout.fragment_tab2_child;
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_tab1_special_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // From Lollipop on, the head is made 52dp plus the status-bar height tall and padded at
        // the top by that height, so its content sits below the status bar. For example, at
        // density 3 with a 72px bar it is 156 + 72 = 228px tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int height = CommonUtils.getStatusBarHeight(mContext);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 52) + height);
            mLayoutHead.setLayoutParams(ll);
            mLayoutHead.setPadding(0, height, 0, 0);
        }
        // Registration happens on both the online and the offline path, matching the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, 180);
        leftSize = CommonUtils.dp2px(mContext, 16);
        centerSize = CommonUtils.dp2px(mContext, 9);
        bottomSize = CommonUtils.dp2px(mContext, 10);
        // With no network, only the no-network layout is shown and the adapter is not set up. Its
        // checkNet button opens the wireless settings.
        if (!NetworkUtil.hasNetwork(mContext)) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
            initTab1Adapter();
        }
    }

    @OnClick({R.id.checkNet, R.id.right_icon, R.id.screen_layout, R.id.back, R.id.price_view, R.id.num_view, R.id.ct_view})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.checkNet:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            case R.id.right_icon:
                gotoActivity(SearchActivity.class);
                break;
            case R.id.screen_layout:
                mContext.startActivity(new Intent(mContext, Tab2ChildScreenActivity.class));
                break;
            case R.id.back:
                // Posts a RefreshTab2EB built with true on the default bus. This fragment's own
                // refreshDate also subscribes to that event type.
                EventBus.getDefault().post(new RefreshTab2EB(true));
                break;
            case R.id.price_view:
                // Each sort tap first sets currentPage back to pageFrom, so the request asks for
                // the first page in the new order.
                currentPage = pageFrom;
                priceSearch();
                loadData();
                break;
            case R.id.num_view:
                currentPage = pageFrom;
                numSearch();
                loadData();
                break;
            case R.id.ct_view:
                currentPage = pageFrom;
                ctSearch();
                loadData();
                break;

        }
    }

    /**
     * Advances price_by one step through price_by_arr: "" -> "asc" -> "desc" -> "". For "desc" at
     * i = 2, i + 1 = 3 is not below the length 3, so index stays 0 and the sort turns off; a value
     * not found in the array also lands on 0. Buy-count and creation-time sorts are left
     * untouched, so price can combine with either.
     */
    private void priceSearch() {
        int index = 0;
        for (int i = 0; i < price_by_arr.length; i++) {
            if (price_by_arr[i].equals(price_by)) {
                if (i + 1 < price_by_arr.length) {
                    index = i + 1;
                }
                break;
            }
        }
        price_by = price_by_arr[index];
        if (index == 1) {
            price_desc.setImageResource(R.mipmap.fenlei_up_active);
            price_asc.setImageResource(R.mipmap.fenlei_down);
        } else if (index == 2) {
            price_desc.setImageResource(R.mipmap.fenlei_up);
            price_asc.setImageResource(R.mipmap.fenlei_down_active);
        } else {
            price_desc.setImageResource(R.mipmap.fenlei_up);
            price_asc.setImageResource(R.mipmap.fenlei_down);
        }

    }

    /**
     * The buy-count and creation-time sorts exclude each other: choosing one clears the other's
     * direction and colors only the chosen label red. Both always sort descending, so a second tap
     * sends the same order again.
     */
    private void numSearch() {
        buy_num_by = "desc";
        ct_by = "";
        num_view.setTextColor(getResources().getColor(R.color.red));
        ct_view.setTextColor(getResources().getColor(R.color.black));
    }

    private void ctSearch() {
        buy_num_by = "";
        ct_by = "desc";
        ct_view.setTextColor(getResources().getColor(R.color.red));
        num_view.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Turns every sort off and restores the default arrows and label colors. The screen filter
     * fields are not touched here.
     */
    private void resetSearch() {
        buy_num_by = "";
        ct_by = "";
        price_by = "";
        price_desc.setImageResource(R.mipmap.fenlei_up);
        price_asc.setImageResource(R.mipmap.fenlei_down);
        ct_view.setTextColor(getResources().getColor(R.color.black));
        num_view.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Fetches the screen options for the current cid into the shared SXCtrlBean instance, where
     * other code can read them. A failure is only logged.
     */
    private void loadScreenData() {
        ApiClient.getApi().getCategorySX(cid).enqueue(new MyCallback<Map<String, SXBean>>() {

            @Override
            public void onSuccess(Map<String, SXBean> data, String msg) {
                SXCtrlBean.getInstance().setDataList(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                KLog.d("loadScreenData error" + msg);
            }
        });
    }

    @Override
    protected void loadData() {
        // All three sort keys are sent on every call; only the _by values vary. sx_ids, min_price
        // and max_price stay null until a RefreshTab2ForScreen event arrives, and again after a
        // category change.
        ApiClient.getApi().getCategorySearchList(cid, currentPage, sx_ids, price_key, price_by, buy_num_key, buy_num_by, ct_key, ct_by, min_price, max_price).enqueue(myCallback);
    }

    @Override
    protected void setCellData(BaseViewHolder holder, final Goods item) {
        // Alternates margins by adapter position to form two columns. Even positions get 16dp on
        // the left and 9dp on the right, odd positions the reverse, and each gets 10dp below. No
        // header is added here, so the first item is at position 0.
        int position = holder.getAdapterPosition();
        RelativeLayout mLayout = (RelativeLayout) holder.getView(R.id.cell);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 260));
        rl.setMargins(position % 2 == 0 ? leftSize : centerSize, 0, position % 2 == 0 ? centerSize : leftSize, bottomSize);
        mLayout.setLayoutParams(rl);

        ImageView imageView = holder.getView(R.id.img);

        ImageLoader.loadUrlBorder(imageView, item.getUrl_arr().getC(), 6);
        // The label and the strike-through on price2 both follow fkfs == 2. In that case the label
        // reads 预定金 and price2 has no center line; otherwise the label is empty and price2 is
        // struck through.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDate(RefreshTab2EB refreshTab2EB) {
        // The sort and the screen filters are reset and cid is set before onRefresh so the refresh
        // uses the new category.
        resetSearch();
        sx_ids = null;
        min_price = null;
        max_price = null;
        cid = refreshTab2EB.getBean().getId();
        title = refreshTab2EB.getBean().getTitle();
        text_title.setText(title);
        onRefresh();
        loadScreenData();
    }

    /**
     * Applies new screen filters to the current cid. The filters are stored before onRefresh so
     * the refresh request carries them, and resetSearch turns every sort off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDateForScreen(RefreshTab2ForScreen refreshTab2ForScreen) {
        this.sx_ids = refreshTab2ForScreen.getSx_ids();
        this.min_price = refreshTab2ForScreen.getMin_price();
        this.max_price = refreshTab2ForScreen.getMax_price();
        resetSearch();
        onRefresh();
    }

    /**
     * Unregisters before the superclass teardown, so no further bus events are delivered to this
     * fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
