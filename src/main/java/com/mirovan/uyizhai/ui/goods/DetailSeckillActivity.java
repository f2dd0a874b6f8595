/*
 * Shows one flash-sale item and drives its buy button. initData builds the spec popup, then
 * requests the item detail and the spec data and loads the item's web page. The detail reply picks
 * the button's state (pending, live, sold out or ended) by comparing the sale's start and end
 * times with the device clock, and it schedules timer tasks that move that state on at each
 * boundary. Tapping the button either registers a reminder or, for a live sale, checks the user
 * type before opening the spec popup. The popup's buy callback turns the chosen spec into a Goods
 * and opens order confirmation.
 */
package com.mirovan.uyizhai.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.GoodSpec;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.GoodsDetail;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.dialog.Pop_Specification;
import com.mirovan.uyizhai.ui.order.OrderComfirmActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 秒杀详情
 */

public class DetailSeckillActivity extends DetailBaseActivity {
    /**
     * Set only from checkUser's reply and stays -1 until then; only the value 1 lets an item of
     * type 1 through to the spec popup.
     */
    private int isNewUser = -1;//是否是新用户//1是新用户
    @BindView(R.id.actionBuy) TextView mActionBuy;
    /**
     * Written by the detail reply and by the timer tasks; the detail reply also reads it to decide
     * which timer tasks to schedule.
     */
    int currentType = -1;//秒杀的状态 1 未开始  2 开抢  3 已结束/已抢完
    /**
     * Stays false until the detail reply arrives, so taps before then do nothing; it is also false
     * in the sold-out and ended states.
     */
    boolean canClick = false;//是否能点击
    /**
     * TimerTask.run executes on this timer's own thread, so every view change in a task goes
     * through runOnUiThread. The timer is cancelled in onDestroy.
     */
    Timer mTimer = new Timer();
    /**
     * The item id travels under the extra key "id".
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, DetailSeckillActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    @Override protected void setContentView() {
        setContentView(R.layout.activity_detail_seckill);
    }
    /**
     * initPopSpec must run before the two requests, because both of their callbacks write into
     * mPop_specification.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initPopSpec();
        getGoodsDetail();
        getSpec();
        mWebView.loadUrl("https://m.shop.example/seckillMerchandise?app=app&id=" + id);
    }
    /**
     * Cancelling the timer drops any pending state-change task, so no task touches the button
     * after the page is gone.
     */
    @Override protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }
    /**
     * shareTitle is filled only by the detail reply, so sharing before that reply uses whatever
     * value it held before.
     */
    @Override public void share() {
        PopShare pop = new PopShare(this, "https://m.shop.example/seckillMerchandise?id=" + id, shareTitle, "我正在【示例商城】参加精品秒杀活动，超低价，限时秒杀，快来看看吧！");
        pop.show(findViewById(R.id.parent));
    }
    /**
     * Start and end times are compared directly with System.currentTimeMillis(), so they are
     * treated as epoch milliseconds. For example, with start 1000, end 2000, now 1500 and num 5,
     * the sale is live and the button reads "立即购买". With now 2500 and num 0, it reads "已秒完".
     */
    private void getGoodsDetail() {
        showLoadingDialog();
        ApiClient.getApi().getSeckillDetail(id).enqueue(new MyCallback<GoodsDetail>() {
            @Override public void onSuccess(GoodsDetail data, String msg) {
                dismissLoadingDialog();
                mGoodsDetail = data;
                // xg_num caps the quantity the popup lets the user pick.
                mPop_specification.setMaxCanBuyNum(data.getXg_num());
                shareTitle = data.getTitle();
                long startTime = data.getStart_time();
                long endTime = data.getEnd_time();
                long currentTime = System.currentTimeMillis();
                if (currentTime < startTime) {
                    canClick = true;
                    currentType = 1;
                    mActionBuy.setText("提醒我");
                    mActionBuy.setBackgroundResource(R.drawable.bg_remind21);
                } else if (currentTime >= startTime && currentTime <= endTime) {
                    // A live sale with no stock left goes to state 3 without touching canClick,
                    // which is still false from its initial value.
                    if (data.getNum() > 0) {
                        canClick = true;
                        currentType = 2;
                        mActionBuy.setText("立即购买");
                        mActionBuy.setBackgroundResource(R.drawable.bg_yellow21);
                    } else {
                        currentType = 3;
                        mActionBuy.setText("已秒完");
                        mActionBuy.setBackgroundResource(R.drawable.bg_gray21);
                    }
                } else {
                    canClick = false;
                    currentType = 3;
                    // After the end time, the label tells apart a sale that ran out from one that
                    // simply ended.
                    mActionBuy.setText(data.getNum() > 0 ? "已结束" : "已秒完");
                    mActionBuy.setBackgroundResource(R.drawable.bg_gray21);
                }
                // Each task fires once: at the start a pending sale turns buyable, and at the end a
                // pending or live sale turns ended. A page left before this reply has a cancelled
                // timer and schedules nothing.
                if (isDestroyed()) return;
                // Example: with start 1000 and now 400, the task fires after 600 ms and enables
                // buying.
                if (currentType == 1) {
                    mTimer.schedule(new TimerTask() {
                        @Override public void run() {
                            runOnUiThread(() -> {
                                canClick = true;
                                currentType = 2;
                                mActionBuy.setText("立即购买");
                                mActionBuy.setBackgroundResource(R.drawable.bg_yellow21);
                            });
                        }
                    }, startTime - currentTime);
                }
                // Both pending and live sales get an end task. Its delay is never negative here,
                // because currentTime is at most endTime in both states; when they are equal, the
                // task fires at once.
                if (currentType == 1 || currentType == 2) {
                    mTimer.schedule(new TimerTask() {
                        @Override public void run() {
                            runOnUiThread(() -> {
                                canClick = false;
                                currentType = 3;
                                mActionBuy.setText("已结束");
                                mActionBuy.setBackgroundResource(R.drawable.bg_gray21);
                            });
                        }
                    }, endTime - currentTime);
                }
            }
            @Override public void onFailure(int errCode, String msg) {
                showRequestError(errCode, msg);
            }
        });
    }
    /**
     * Re-reads the user type on each buy tap. A type-1 item is refused unless the user type is 1,
     * and a type-2 item is always refused. Every other case reveals the app bar and opens the spec
     * popup.
     */
    private void checkUser() {
        showLoadingDialog();
        ApiClient.getApi().checkUserTypeSeckill().enqueue(new MyCallback<EmptyBean>() {
            @Override public void onSuccess(EmptyBean data, String msg) {
                dismissLoadingDialog();
                isNewUser = data.getUser_type();
                int type = mGoodsDetail.getType();
                if (type == 1 && isNewUser != 1) {
                    showToast("此商品为新人专享");
                } else if (type == 2) {
                    showToast("您有未处理订单，请前往处理");
                } else {
                    mLayoutFake.setVisibility(View.GONE);
                    mAppBarLayout.setVisibility(View.VISIBLE);
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not spread to other views that share the same background drawable.
                    mAppBarLayout.getBackground().mutate().setAlpha(255);
                    mPop_specification.show(mParent);
                }
            }
            @Override public void onFailure(int errCode, String msg) {
                showRequestError(errCode, msg);
            }
        });
    }
    /*商品规格 start*/
    Pop_Specification mPop_specification;
    /**
     * Each key under "spec" is a spec name mapped to an array of attribute beans. For example,
     * {"spec":{"A":[...],"B":[...]}} yields two GoodSpec entries, named A and B, in entry order.
     */
    public void getSpec() {
        ApiClient.getApi().getGoodsSpec(2, id).enqueue(new MyCallback<JsonObject>() {
            @Override public void onSuccess(JsonObject data, String msg) {
                try {
                    // The Gson tree is copied into an org.json object so the opt* lookups below
                    // can be used.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    List<GoodSpec> goodSpecs = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                        if ("spec".equals(entry.getKey())) {
                            if (entry.getValue() instanceof JsonObject) {
                                for (Map.Entry<String, JsonElement> m : ((JsonObject) entry.getValue()).entrySet()) {
                                    // A value that is not an array throws ClassCastException here.
                                    // The catch below then skips the whole popup setup, including
                                    // price and logo.
                                    JsonArray attrJsonArray = (JsonArray) m.getValue();
                                    Type listType = new TypeToken<List<GoodSpec.SaleAttrListBean>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    List<GoodSpec.SaleAttrListBean> list = gson.fromJson(attrJsonArray, listType);
                                    GoodSpec goodSpec = new GoodSpec();
                                    goodSpec.setName(m.getKey());
                                    goodSpec.setAttrBeans(list);
                                    goodSpecs.add(goodSpec);
                                }
                            }
                        }
                    }
                    // If "goods_info" is missing, optJSONObject returns null and the next line
                    // throws, so the popup gets no price, logo or specs.
                    JSONObject goodsInfo = jsonObject.optJSONObject("goods_info");
                    mPop_specification.setPrice(goodsInfo.optString("seckill_price"));
                    mPop_specification.setLogo(jsonObject.optString("goods_pic"));
                    mPop_specification.setAdapterData(goodSpecs);
                    mPop_specification.setJsonObjectPrice(jsonObject.optJSONObject("spec_goods_price"));
                } catch (Exception e) {
                    // Parse errors are only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
            @Override public void onFailure(int errCode, String msg) {
                showRequestError(errCode, msg);
            }
        });
    }
    private void initPopSpec() {
        mPop_specification = new Pop_Specification(this, false, new Pop_Specification.BtnClick() {
            @Override public void buy() {
                // The detail reply may not have arrived yet, and every field below comes from it.
                if (mGoodsDetail == null) {
                    return;
                }
                Goods goods = new Goods();
                goods.setId(mGoodsDetail.getId());
                goods.setItem_id(mPop_specification.getItem_id());
                goods.setTitle(mGoodsDetail.getTitle());
                goods.setNum(mPop_specification.getNum());
                goods.setSpec(mPop_specification.getSpec());
                goods.setSale_price(mPop_specification.getCurrentPrice());
                goods.setThe_gold(mGoodsDetail.getThe_gold());
                goods.setThe_gold_rule(mGoodsDetail.getThe_gold_rule());
                goods.setItem_id(mPop_specification.getItem_id());
                // A null or empty picture list throws here. The exception is caught, and the order
                // still opens, just without a picture.
                try {
                    goods.setPic(mGoodsDetail.getPic_urls().get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", goods);
                bundle.putInt("orderType", OrderComfirmActivity.TYPE_SECKILL);//2秒杀商品
                bundle.putInt("isBaoyou", mGoodsDetail.getIs_free_shipping());//是否包邮
                gotoActivity(OrderComfirmActivity.class, bundle);
            }
            // This page offers no cart action, so the callback does nothing.
            @Override public void addShopCart() {
            }
        });
        mPop_specification.setFixPrice(true);
    }
    /*商品规格 end*/
    /**
     * 方法描述：购买/提醒按钮点击
     *
     * @param view 浏览当前页面控件
     */
    @OnClick({R.id.actionBuy}) public void bindCLick(View view) {
        switch (view.getId()) {
            case R.id.actionBuy://购买
                // Blocks taps before the detail reply and in the sold-out and ended states.
                if (!canClick) {
                    return;
                }
                // The action follows the button's text, which the timer tasks also update. Texts
                // other than the two matched here do nothing.
                String button = mActionBuy.getText().toString().trim();
                if ("立即购买".equals(button)) {
                    checkUser();
                } else if ("提醒我".equals(button)) {
                    showLoadingDialog();
                    // The reminder request goes through getApiMine() rather than getApi(), and a
                    // success only shows a toast.
                    ApiClient.getApiMine().seckillRemind(id).enqueue(new MyCallback<String>() {
                        @Override public void onSuccess(String data, String msg) {
                            dismissLoadingDialog();
                            showToast("提醒成功");
                        }
                        @Override public void onFailure(int errCode, String msg) {
                            showRequestError(errCode, msg);
                        }
                    });
                }
                break;
        }
    }
}
