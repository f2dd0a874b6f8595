/*
 * Detail screen for a regular goods item, opened through start with an id and a double-pay flag.
 * The flag becomes payment mode 2 (or 1 when false) in the page address, the detail request and
 * the share link. After the base setup it creates the specification popup, fires the detail and
 * spec requests, and loads the web page. The detail reply sets mGoodsDetail, the collect icon and
 * the share title, while the spec reply fills the popup's options and prices. The collect and
 * action buttons do nothing until mGoodsDetail is set; the popup's callbacks either add the
 * selection to the cart or build a Goods and open order confirmation.
 */
package com.mirovan.uyizhai.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.GoodSpec;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.GoodsDetail;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.dialog.Pop_Specification;
import com.mirovan.uyizhai.ui.order.OrderComfirmActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**普通商品详情页
 */

public class DetailNormalActivity extends DetailBaseActivity {

    @BindView(R.id.collect)
    ImageView mCollect;

    /**
     * Created once in initData and filled by both request replies. Its buttons call back into
     * add2ShopCartAction or the order screen.
     */
    private Pop_Specification mPop_specification;//规格弹窗

    /**
     * Set from the intent. When true, the popup gets a fixed price from the detail reply instead
     * of the spec reply's goods_price.
     */
    private boolean isDoublePay;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_detail_normal);
    }

    public static void start(Context context, int id,boolean isDoublePay) {
        Intent intent = new Intent();
        intent.setClass(context, DetailNormalActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isDoublePay",isDoublePay);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base call must come first because it reads id, which every request below uses.
        super.initData(savedInstanceState);
        isDoublePay = getIntent().getBooleanExtra("isDoublePay",false);
        // The popup is created before the requests whose replies write into it.
        initPopSpec();
        getGoodsDetail();
        getSpec();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        // The page is loaded with the same id and payment mode as the API calls.
        mWebView.loadUrl("https://m.shop.example/merchandise?app=app&id="+ id + "&fkfs="+(isDoublePay?2:1));//加载数据
    }

    @Override
    public void share() {
        // shareTitle is set only by the detail reply, so sharing before that passes null as the
        // title.
        new PopShare(this, "https://m.shop.example/merchandise?id=" + id + "&fkfs=" + (isDoublePay ? 2 : 1), shareTitle, "我在【好物商城】发现了一件美物，快来一起分享吧！").show(findViewById(R.id.parent));
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        showLoadingDialog();
        ApiClient.getApi().getNormalDetail(id,isDoublePay?2:1).enqueue(new MyCallback<GoodsDetail>() {
            @Override
            public void onSuccess(GoodsDetail data, String msg) {
                dismissLoadingDialog();
                mGoodsDetail = data;
                // An is_collect of 1 shows the filled icon; any other value shows the empty one.
                mCollect.setImageResource(data.getIs_collect() == 1 ? R.mipmap.icon_collected : R.mipmap.icon_collect);
                shareTitle = data.getTitle();
                // Double-pay items take their price from the detail; other items get it from the
                // spec reply.
                if (isDoublePay)
                    mPop_specification.setPriceDJ(data.getDj_price());
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    /**
     * 获取规格
     */
    public void getSpec() {
        // The reply is read twice: through Gson for the spec map and through org.json for the flat
        // fields.
        ApiClient.getApi().getGoodsSpec(1, id).enqueue(new MyCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                try {
                    // org.json's optString and optJSONObject return an empty string or null for
                    // missing keys instead of throwing.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    List<GoodSpec> mData = new ArrayList<>();//存放多个规格
                    // Only the spec key is used, and each member of its object becomes one
                    // GoodSpec named by the member key. Example: spec holding members color and
                    // size, each an array, gives two GoodSpec entries in that order, each with its
                    // array parsed into SaleAttrListBean items.
                    for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                        Object json_object = entry.getValue();
                        if ("spec".equals(entry.getKey())) {//规格属性集合数据
                            if (json_object instanceof JsonObject) {
                                for (Map.Entry<String, JsonElement> entry_attr : ((JsonObject) json_object).entrySet()) {
                                    // A member that is not an array throws here. The catch below
                                    // then skips every popup setter, so the popup gets nothing
                                    // from this reply.
                                    JsonArray attrJsonArry = ((JsonArray) entry_attr.getValue());
                                    List<GoodSpec.SaleAttrListBean> saleAttrList = new Gson().fromJson(attrJsonArry, new TypeToken<List<GoodSpec.SaleAttrListBean>>() {
                                    }.getType());
                                    GoodSpec promotion = new GoodSpec();
                                    promotion.setName(entry_attr.getKey());
                                    promotion.setAttrBeans(saleAttrList);
                                    mData.add(promotion);
                                }
                            }
                        }
                    }
                    if (!isDoublePay)
                        mPop_specification.setPrice(jsonObject.optString("goods_price"));
                    mPop_specification.setLogo(jsonObject.optString("goods_pic"));
                    mPop_specification.setAdapterData(mData);
                    // Null when spec_goods_price is absent.
                    mPop_specification.setJsonObjectPrice(jsonObject.optJSONObject("spec_goods_price"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    private void initPopSpec() {
        mPop_specification = new Pop_Specification(this, true, new Pop_Specification.BtnClick() {
            @Override
            public void addShopCart() {
                // Adds the item id and quantity chosen in the popup to the cart for this goods id.
                int itItemId = mPop_specification.getItem_id();
                int num = mPop_specification.getNum();
                add2ShopCartAction(itItemId, num);
            }

            @Override
            public void buy() {
                // Reads mGoodsDetail without a null check; the popup is only shown after bindCLick
                // confirmed it is set.
                Goods goods = new Goods();
                goods.setId(mGoodsDetail.getId());
                goods.setItem_id(mPop_specification.getItem_id());
                goods.setTitle(mGoodsDetail.getTitle());
                goods.setNum(mPop_specification.getNum());
                goods.setSpec(mPop_specification.getSpec());
                goods.setSale_price(mPop_specification.getCurrentPrice());
                goods.setThe_gold(mGoodsDetail.getThe_gold());
                goods.setThe_gold_rule(mGoodsDetail.getThe_gold_rule());
                // A null or empty picture list throws here. The exception is logged and the order
                // proceeds without a picture.
                try {
                    goods.setPic(mGoodsDetail.getPic_urls().get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // OrderComfirmActivity receives the goods, the normal order type, the payment flag
                // and the free-shipping value from the detail.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", goods);
                bundle.putInt("orderType", OrderComfirmActivity.TYPE_NORMAL);
                bundle.putBoolean("isDoublePay", isDoublePay);
                bundle.putInt("isBaoyou", mGoodsDetail.getIs_free_shipping());
                gotoActivity(OrderComfirmActivity.class, bundle);
            }
        });
        // Tells the popup whether its price is fixed, matching the setPriceDJ call in the detail
        // reply.
        mPop_specification.setFixPrice(isDoublePay);
    }


    /**
     * 添加到购物车
     */
    public void add2ShopCartAction(int itemId, int num) {
        showLoadingDialog();
        ApiClient.getApiOrder().addShopCart(id, itemId, num).enqueue(new MyCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                dismissLoadingDialog();
                // Refreshes the base class's cart badge after a successful add.
                getShopCartNum();//更新购物车
                showToast(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    @OnClick({R.id.collect, R.id.actionLeft, R.id.actionRight})
    public void bindCLick(View v) {
        switch (v.getId()) {
            case R.id.collect://收藏
                // The reply updates the detail, so this also waits for it.
                if (mGoodsDetail == null) return;
                doCollect();
                break;
            case R.id.actionLeft:
            case R.id.actionRight://加入购物车//立即购买
                if (mGoodsDetail == null) return;
                // Forces the toolbar visible and fully opaque before the popup opens over the
                // parent view. This is the same state scrollHeight reaches past twice the
                // threshold.
                mLayoutFake.setVisibility(View.GONE);
                mAppBarLayout.setVisibility(View.VISIBLE);
                mAppBarLayout.getBackground().mutate().setAlpha(255);
                mPop_specification.show(mParent);
                break;
        }
    }


    /**
     * 收藏
     */
    public void doCollect() {
        showLoadingDialog();
        // The same call both adds and removes the item from favourites; the outcome is read from
        // the reply message.
        ApiClient.getApi().doGoodsCollect(id, 0).enqueue(new MyCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                dismissLoadingDialog();
                // Only these two exact messages change the flag and icon. Any other success
                // message leaves both as they were.
                if ("取消收藏成功".equals(msg)) {
                    mGoodsDetail.setIs_collect(0);
                    mCollect.setImageResource(R.mipmap.icon_collect);
                } else if ("收藏成功".equals(msg)) {
                    mGoodsDetail.setIs_collect(1);
                    mCollect.setImageResource(R.mipmap.icon_collected);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }
}
