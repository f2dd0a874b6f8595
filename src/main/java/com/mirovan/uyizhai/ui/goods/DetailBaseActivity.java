/*
 * Shared base for goods detail screens. It reads the goods id from the launching intent, hides the
 * app bar, and fades the bar in as the web view scrolls. When logged in, it fetches the cart badge
 * count. It also routes the back, home, cart, share and service buttons and the toolbar menu.
 * Subclasses supply the layout, fill mGoodsDetail and shareTitle, and implement share(), which
 * both the share button and the menu item call.
 */
package com.mirovan.uyizhai.ui.goods;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.GoodsDetail;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.mirovan.uyizhai.view.X5WebView;

/**商品详情基类
 */

public abstract class DetailBaseActivity extends BaseActivity implements X5WebView.OnScrollListener {


    /**
     * Cart count badge, shown only when the fetched count is above zero.
     */
    @BindView(R.id.numShopCart)
    TextView mNumShopCart;

    protected int id;

    protected GoodsDetail mGoodsDetail;

    @BindView(R.id.parent)
    View mParent;

    @BindView(R.id.webView)
    X5WebView mWebView;//webview

    @BindView(R.id.layoutFake)
    View mLayoutFake;//用来占在toolbar上的，防止点击穿透

    @BindView(R.id.appbarLayout)
    AppBarLayout mAppBarLayout;//滑动标题

    /**
     * Scroll threshold in pixels, the value dp2px returns for 48. Below it the fake layer covers
     * the toolbar, and the bar's fade runs from it to twice it.
     */
    private int statusBarHeight;//showTitle

    protected String shareTitle;



    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("详情");
        // Defaults to 0 when the intent carries no id. Subclasses send this id in their requests.
        id = getIntent().getIntExtra("id", 0);
        mAppBarLayout.setVisibility(View.GONE);
        mWebView.setOnScrollListener(this);
        statusBarHeight = CommonUtils.dp2px(mContext, 48);
        getShopCartNum();
    }

    @Override
    public void scrollHeight(int height) {
        // Example with a threshold of 144: at height 200 the fake layer hides, the bar shows and
        // alpha is (56 / 144) * 255 = 99. At 100 the bar is gone and alpha clamps to 0. From 288
        // up, alpha stays 255.
        mLayoutFake.setVisibility(height > statusBarHeight ? View.GONE : View.VISIBLE);
        mAppBarLayout.setVisibility(height > statusBarHeight ? View.VISIBLE : View.GONE);
        // Past the threshold the bar fades in over one more threshold's length (alpha 0 to 255).
        if (height < 2 * statusBarHeight) {
            int alpha = (int) (((float) Math.max(0, height - statusBarHeight) / statusBarHeight) * 255);
            // mutate() gives this bar its own drawable state, so the alpha change does not reach
            // other views sharing the same background.
            mAppBarLayout.getBackground().mutate().setAlpha(alpha);
        } else {
            mAppBarLayout.getBackground().mutate().setAlpha(255);
        }
    }

    /**
     * 购物车数量
     */
    protected void getShopCartNum() {
        // Without login no request is made, and the badge keeps whatever state the layout gave it.
        if (!hasLogin()) return;
        ApiClient.getApiOrder().getShopCartNums().enqueue(new MyCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, String msg) {
                // The text is set even when the badge is hidden for a count of zero.
                mNumShopCart.setVisibility(data > 0 ? View.VISIBLE : View.GONE);
                mNumShopCart.setText(data.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    public abstract void share();

    @OnClick({R.id.back, R.id.home, R.id.shopcart, R.id.share, R.id.service})
    public void bindCLickThis(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                this.finish();
                break;
            case R.id.home://首页
                MainActivity.start(mContext);
                break;
            case R.id.share://分享
                share();
                break;
            case R.id.shopcart://跳转购物车
                MainActivity.startShopCart(mContext);
                break;
            case R.id.service://客服
                CommonUtils.contactKefu(mContext);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        // Clearing the title and setting an icon turns this menu item into an icon-only share
        // button.
        MenuItem share = menu.findItem(R.id.text);
        share.setTitle("");
        share.setIcon(ContextCompat.getDrawable(mContext,R.mipmap.icon_share));
        return true;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item click goes to share(), and false is returned after it.
        share();
        return false;
    }
}
