/*
 * Shows a group-buy product screen: it loads the product record, shows a web page for the details,
 * and offers three purchase paths. The paths are buying alone, opening a new group, or joining a
 * group that the web page names. Each path fetches the spec list through getSpec, marks the shared
 * Pop_Specification popup with a tag (1 alone, 2 open, 3 join) and shows it only inside the
 * success callback. buy() then turns the popup selection into a Goods and opens order
 * confirmation. Nothing here acts until getDetailData has stored mGoodsDetail. collage_number is
 * written by the web bridge and read only on the join path.
 */
package com.mirovan.uyizhai.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvavik.trump.app.TApp;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.GoodSpec;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.GoodsDetail;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.dialog.Pop_Specification;
import com.mirovan.uyizhai.ui.order.OrderComfirmActivity;
import com.mirovan.uyizhai.view.X5WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拼团界面
 */
public class DetailPinActivity extends DetailBaseActivity implements X5WebView.OnScrollListener {

    // 左边正常购价格-根据规格
    @BindView(R.id.moneyLeft)
    TextView mMoneyLeft;
    // 右边拼团价格
    @BindView(R.id.moneyRight)
    TextView mMoneyRight;
    /**
     * Open-group button, grayed out by getDetailData when the product has no group places left.
     */
    @BindView(R.id.actionRight)
    LinearLayout mActionRight;
    /**
     * Title inside the open-group button, turned white together with the gray background.
     */
    @BindView(R.id.butRightTitle)
    TextView mBtnRightTitle;
    // 规格弹框
    Pop_Specification mPop_specification;

    // 拼团码
    private String collage_number;

    /**
     * Passes the product id under the key "id". A non-activity context would need
     * FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent();
        starter.setClass(context, DetailPinActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_detail_pin);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs the base setup before anything here touches mWebView or other base fields.
        super.initData(savedInstanceState);

        // The popup must exist before getDetailData, whose success callback calls setLogo and
        // setMaxCanBuyNum on it.
        initPopSpec();
        getDetailData();

        // Registered before loadUrl because a bridge only becomes visible to pages loaded after it
        // is added; the page reaches it as window.app.
        mWebView.addJavascriptInterface(new JSInterface(), "app");
        // orderid and groupid are fixed at 0, and app=app is only sent to the in-app page, not the
        // shared link.
        String url_param = "https://m.shop.example/groupDetail?app=app&id=" +id + "&orderid=0&groupid=0";
        mWebView.loadUrl(url_param);
    }

    @Override
    public void share() {

        // Shares the same group page without the app=app parameter, titled with the product title
        // saved by getDetailData.
        new PopShare(this,"https://m.shop.example/groupDetail?orderid=0&groupid=0&id="+id,shareTitle,
                "我正在【好物商城】参加拼团活动，超级优惠，快来一起拼吧！").
                show(findViewById(R.id.parent));
    }

    /**
     * 初始化规格
     */
    private void initPopSpec() {
        mPop_specification = new Pop_Specification(this, false, new Pop_Specification.BtnClick() {
            @Override
            public void buy() {
                // Does nothing if the detail request has not succeeded yet.
                if (null == mGoodsDetail) {
                    return;
                }
                Goods goods = new Goods();
                // The order item carries the collage id rather than the goods id, plus the item_id
                // of the spec chosen in the popup.
                goods.setId(mGoodsDetail.getCollage_id());
                goods.setItem_id(mPop_specification.getItem_id());
                goods.setTitle(mGoodsDetail.getTitle());
                goods.setNum(mPop_specification.getNum());
                goods.setSpec(mPop_specification.getSpec());
                goods.setThe_gold(mGoodsDetail.getThe_gold());
                // Price comes from the popup, which derives it from the base price and spec price
                // table set in getSpec.
                goods.setSale_price(mPop_specification.getCurrentPrice());
                goods.setThe_gold_rule(mGoodsDetail.getThe_gold_rule());
                // A null or empty picture list throws here; the order still proceeds, just without
                // a picture.
                try {
                    goods.setPic(mGoodsDetail.getPic_urls().get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 拼团
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", goods);
                // Tag 1 (buy alone) becomes a normal order; tags 2 (open) and 3 (join) both become
                // group orders.
                bundle.putInt("orderType", mPop_specification.getTag() == 1 ? OrderComfirmActivity.TYPE_NORMAL //单独购买
                        : OrderComfirmActivity.TYPE_PIN);   // 拼团
                bundle.putInt("isBaoyou", mGoodsDetail.getIs_free_shipping());
                // Only the join path passes the group number that the web page sent through
                // joinPinGroup.
                if (mPop_specification.getTag() == 3) {          // 跳转H5参团
                    bundle.putString("collage_number", collage_number);
                }
                gotoActivity(OrderComfirmActivity.class, bundle);

            }

            // Group products have no cart path, so this callback is left empty.
            @Override
            public void addShopCart() {
            }
        });
    }

    @OnClick({R.id.actionRight, R.id.actionLeft})
    public void bindCLick(View view) {
        switch (view.getId()) {
            case R.id.actionLeft:
                if (mGoodsDetail == null) {
                    return;
                }
                // The loading dialog is dismissed inside the spec callback, just before the popup
                // appears.
                showLoadingDialog();
                // Type 1 fetches specs by the product's goods_id and prices them at the normal
                // sale price.
                getSpec(1, () -> {
                    dismissLoadingDialog();
                    // Hides the fake header and makes the app bar fully opaque (alpha 255) so it
                    // shows behind the popup.
                    mLayoutFake.setVisibility(View.GONE);
                    mAppBarLayout.setVisibility(View.VISIBLE);
                    mAppBarLayout.getBackground().mutate().setAlpha(255);
                    mPop_specification.setTag(1);
                    // Buying alone has no per-user quantity cap; opening a group turns on the cap
                    // set from number_limit.
                    mPop_specification.setHasMaxNum(false);
                    mPop_specification.show(mParent);
                });
                break;
            case R.id.actionRight:
                if (mGoodsDetail == null) {
                    return;
                }

                // With no group places left the click is ignored; the button already looks
                // disabled from getDetailData.
                if (mGoodsDetail.getCollage_places() < 1) {
                        return;
                    } else {
                        showLoadingDialog();
                        // The server reports how many groups this user has opened. With a
                        // restriction of 2, have_count 1 proceeds and have_count 2 shows the limit
                        // toast.
                        ApiClient.getApi().getPinLimit(id)
                                .enqueue(new MyCallback<EmptyBean>() {
                                    @Override
                                    public void onSuccess(EmptyBean data, String msg) {
                                        if (data.getHave_count() < mGoodsDetail.getNumber_restrictions()) {
                                            // Type 0 fetches specs by this page's id and prices
                                            // them at the group price.
                                            getSpec(0, () -> {
                                                dismissLoadingDialog();
                                                mLayoutFake.setVisibility(View.GONE);
                                                mAppBarLayout.setVisibility(View.VISIBLE);
                                                mAppBarLayout.getBackground().mutate().setAlpha(255);
                                                mPop_specification.setTag(2);
                                                mPop_specification.setHasMaxNum(true);
                                                mPop_specification.show(mParent);
                                            });
                                        } else {
                                            dismissLoadingDialog();
                                            showToast("已达到开团次数");
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errno, String errstr) {
                                        showRequestError(errno, errstr);
                                    }
                                });
                    }
                break;
        }
    }

    public void getDetailData() {
        showLoadingDialog();
        ApiClient.getApi().getPinDetail(id)
                .enqueue(new MyCallback<GoodsDetail>() {
                    @Override
                    public void onSuccess(GoodsDetail goodsDetail, String msg) {
                        dismissLoadingDialog();
                        // Stores the detail that every click handler and the join bridge check for
                        // null before acting.
                        shareTitle = goodsDetail.getTitle();
                        mGoodsDetail = goodsDetail;
                        mMoneyLeft.setText("￥" + goodsDetail.getGoods_price());
                        mMoneyRight.setText("￥" + goodsDetail.getCollage_price());
                        // Guards against a missing first picture so the rest of the screen still
                        // fills in.
                        try {
                            mPop_specification.setLogo(goodsDetail.getPic_urls().get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mPop_specification.setMaxCanBuyNum(goodsDetail.getNumber_limit());
                        // Only changes the look; the click handler checks collage_places again
                        // itself.
                        if (goodsDetail.getCollage_places() < 1) {
                            mActionRight.setBackgroundResource(R.drawable.bg_item_pin_right_gray);
                            mMoneyRight.setTextColor(Color.WHITE);
                            mBtnRightTitle.setTextColor(Color.WHITE);
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errstr) {
                        showRequestError(errno, errstr);
                    }
                });
    }

    /**
     * Type 0 queries by the page id, any other type by mGoodsDetail's goods_id, so callers must
     * have the detail loaded for type 1. The popup is filled and successSpec runs only when the
     * response parses without an exception.
     */
    public void getSpec(int type, SuccessSpec successSpec) {
        ApiClient.getApi().getGoodsSpec(type, type == 0 ? id : mGoodsDetail.getGoods_id()).enqueue(new MyCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject, String msg) {
                try {

                    // 获得具体的规格价格
                    JSONObject jsonObjectp = new JSONObject(jsonObject.toString());

                    List<GoodSpec> list = new ArrayList<>();
                    // Only a "spec" value that is an object is read, producing one GoodSpec per
                    // key. For example {"spec":{"color":[...],"size":[...]}} yields two groups
                    // named color and size.
                    for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonObject.entrySet()) {
                        if ("spec".equals(stringJsonElementEntry.getKey())) {
                            if (stringJsonElementEntry.getValue() instanceof JsonObject) {
                                for (Map.Entry<String, JsonElement> entry : ((JsonObject) stringJsonElementEntry.getValue()).entrySet()) {
                                    // A value that is not an array throws ClassCastException,
                                    // which the catch below absorbs, so successSpec is not run and
                                    // the popup stays hidden.
                                    JsonArray value = (JsonArray) entry.getValue();
                                    List<GoodSpec.SaleAttrListBean> saleAttrList = new Gson().fromJson(value, new TypeToken<List<GoodSpec.SaleAttrListBean>>() {
                                    }.getType());
                                    GoodSpec spec = new GoodSpec();
                                    spec.setName(entry.getKey());
                                    spec.setAttrBeans(saleAttrList);
                                    list.add(spec);
                                }
                            }
                        }
                    }
                    // The price table, base price and list are all set before the callback, so the
                    // popup is complete when it is shown.
                    mPop_specification.setJsonObjectPrice(jsonObjectp.optJSONObject("spec_goods_price"));
                    mPop_specification.setPrice(type == 0 ? mGoodsDetail.getCollage_price() : mGoodsDetail.getSale_price());
                    mPop_specification.setAdapterData(list);
                    successSpec.getSpecSuccess();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errno, String errstr) {
                showRequestError(errno, errstr);
            }
        });
    }

    // 判断用户是否是新用户、是否参与过该团
    public void getUserIsNew(String H5Collage_number) {
        // The join path needs the detail for the collage_type check and the later spec request.
        if (null == mGoodsDetail) {
            return;
        }
        showLoadingDialog();
        ApiClient.getApi().checkUserTypePin()
                .enqueue(new MyCallback<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean data, String msg) {
                        // When collage_type is 1 and the server reports is_new_user 0, the flow
                        // stops with a toast; otherwise it goes on to the joined check.
                        if (mGoodsDetail.getCollage_type() == 1 && data.getIs_new_user() == 0) {
                            dismissLoadingDialog();
                            showToast("新人专享");
                        } else {

                            // Checks membership in the specific group number that the web page
                            // passed in.
                            ApiClient.getApi().checkHasJoin(H5Collage_number)
                                    .enqueue(new MyCallback<EmptyBean>() {
                                        @Override
                                        public void onSuccess(EmptyBean data, String msg) {
                                            if (!data.isIs_join()) {
                                                // Join uses group pricing (type 0). setHasMaxNum is
                                                // not called here, so the popup keeps whatever
                                                // setting the previous open left.
                                                getSpec(0, () -> {
                                                    dismissLoadingDialog();
                                                    mLayoutFake.setVisibility(View.GONE);
                                                    mAppBarLayout.setVisibility(View.VISIBLE);
                                                    mAppBarLayout.getBackground().mutate().setAlpha(255);
                                                    mPop_specification.setTag(3);
                                                    mPop_specification.show(mParent);
                                                });
                                            } else {
                                                dismissLoadingDialog();
                                                showToast("您已参与该团");
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errno, String errstr) {
                                            showRequestError(errno, errstr);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errstr) {
                        showRequestError(errno, errstr);
                    }
                });
    }

    /**
     * Methods exposed to the web page as window.app. The WebView calls them on its own background
     * thread, not the main thread.
     */
    private final class JSInterface {


        @JavascriptInterface
        public void joinPinGroup(String group_number_param) {
            // 网页在JS桥的线程上调用，界面和请求回到主线程
            runOnUiThread(() -> {
                // Stored before the checks so buy() can send it later when the popup tag is 3.
                collage_number = group_number_param;
                getUserIsNew(group_number_param);
            });
        }

        @JavascriptInterface
        public String getToken() {
            // Hands the page the token held by the WebView.
            return mWebView.getPageToken();
        }
        @JavascriptInterface
        public String getDeviceId() {
            // Returns "default" when no device_id has been saved in preferences.
            return TApp.getPref().getString("device_id", "default");
        }

    }

    /**
     * Called by getSpec once the popup holds the fetched spec data; each caller uses it to finish
     * showing the popup.
     */
    interface SuccessSpec {

        void getSpecSuccess();
    }
}
