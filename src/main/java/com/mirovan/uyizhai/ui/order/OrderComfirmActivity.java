/*
 * Builds an order confirmation screen from either a single product passed in the intent or the
 * shopping cart fetched from the server, then submits the order through the endpoint that matches
 * the order type. Prices live in shared fields (goods, coupon, deduction, freight) that
 * updateBottomPriceWithoutFreight combines into the amount to pay. updateBottomPrice also asks the
 * server for freight, and that reply recomputes the total again. Address replies, coupon replies,
 * coupon picks and the deduction switch all reset or recompute these same fields, and their
 * requests can finish in any order. Setup needs an orderType extra, and submitting needs an
 * address id other than -1 or 0.
 */
package com.mirovan.uyizhai.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.entity.BaseMode;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.widget.commonview.SwitchButton;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.AddressListBean;
import com.mirovan.uyizhai.model.bean.Coupon;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.ShopCart;
import com.mirovan.uyizhai.ui.dialog.PopSelectCoupon;
import com.mirovan.uyizhai.ui.mine.MyAddressActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the switch listener so that toggling the deduction switch reruns the price
 * calculation in onCheckedChanged.
 */
public class OrderComfirmActivity extends BaseActivity implements SwitchButton
        .OnCheckedChangeListener {

    @BindView(R.id.layout_no_addr)
    View mLayoutNoAddr;
    @BindView(R.id.layoutAddr)
    View mLayoutAddr;
    @BindView(R.id.img_addr)
    ImageView mImgAddr;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.addr)
    TextView mAddr;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.couponTitle)
    TextView mCouponTitle;
    @BindView(R.id.couponMoney)
    TextView mCouponMoney;
    @BindView(R.id.couponMoneySelect)
    TextView mCouponMoneySelect;
    @BindView(R.id.couponMoneyArrow)
    ImageView mCouponMoneyArrow;
    @BindView(R.id.layout_coupon)
    LinearLayout mLayoutCoupon;
    @BindView(R.id.detailDiyongjin)
    RelativeLayout mDetailDiyongjin;
    @BindView(R.id.switchDiyongjin)
    SwitchButton mSwitchDiyongjin;
    @BindView(R.id.diyongjinRule)
    TextView mDiyongjinRule;
    @BindView(R.id.diyongjin)
    TextView mDiyongjin;
    @BindView(R.id.layoutDiyongjin)
    RelativeLayout mLayoutDiyongjin;
    @BindView(R.id.parent)
    View mParent;
    @BindView(R.id.remart)
    EditText mRemart;
    @BindView(R.id.wuliuTip)
    TextView mWuliuTip;
    @BindView(R.id.xiaojiTip)
    TextView mXiaojiTip;
    @BindView(R.id.xiaoji)
    TextView mXiaoji;
    @BindView(R.id.payMoney)
    TextView mPayMoney;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.rule)
    TextView mRule;
    @BindView(R.id.layoutDirectBuy)
    LinearLayout mLayoutDirectBuy;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.title2)
    TextView mTitleGood;
    @BindView(R.id.spec)
    TextView mSpec;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.money_pre_pre)
    TextView mMoneyPrePre;
    @BindView(R.id.num)
    TextView mNum;
    @BindView(R.id.type_song)
    TextView mTypeSong;
    @BindView(R.id.add)
    ImageView mAdd;
    @BindView(R.id.flagRemark)
    TextView mFlagRemark;

    /**
     * Values of the orderType extra. Each one picks a submit method in bindClick, and only
     * TYPE_CART loads its items from the server instead of from the intent.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SECKILL = 2;
    public static final int TYPE_PIN = 3;
    public static final int TYPE_CART = 4;
    /**
     * Stays 0 when the orderType extra is missing, which makes initData stop right after the title
     * and listener are set.
     */
    private int currentType;

    /**
     * Read only in initDirectBuy and sent only by submitOrderPin.
     */
    private String collage_number; // 待开团拼团订单编号

    /**
     * Created only for TYPE_CART. The other types show the single-item layout instead.
     */
    private QuickAdapter mAdapter;
    private PopSelectCoupon mPopSelectCoupon;

    /**
     * Null for TYPE_CART. The direct-buy submit methods return without a request when it is null
     * or its id is 0.
     */
    private Goods mGoodsDirectBuyData;
    /**
     * Taken from the intent for a direct buy, or computed in getGoodsCart for the cart. When true,
     * getFreight shows free shipping and returns, and the coupon section is hidden.
     */
    private boolean isDoulePay; // 是否定金（双推）商品
    /**
     * -1 means the shipping type is not known yet, and getFreight does nothing until it is set.
     */
    private int baoyouType = -1;
    /**
     * Quantity times unit price for a direct buy, or the cart's total. getFreight treats 0 as not
     * loaded yet.
     */
    private double priceGoods;
    /**
     * -1 until an address arrives, either from getDefaultAddr or from the address picker.
     */
    private int currentAddrId = -1;
    private double priceFreight = 0;
    private double priceCoupon = 0;

    private double priceDiyongjin = 0;
    private double pricePay = 0;

    /**
     * Deduction balance the user holds. It is the upper limit for priceDiyongjin.
     */
    private double moneyDiyongjinHas;
    /**
     * 0 means no coupon is selected. This value is sent by the normal and cart submits.
     */
    private int currentCouponId;
    /**
     * 0 means nothing chosen yet, 1 means the coupon popup was opened first, 2 means the deduction
     * switch was toggled first. Once it is non-zero it never changes.
     */
    private int flagSelectFirst;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_comfirm);
    }

    /**
     * Type_normal 参数：
     * orderType  订单类型
     * data  商品
     * isDoublePay 是否双推商品
     * isBaoyou 是否包邮
     * <p>
     * TYPE_PIN 参数：
     * orderType  订单类型
     * collage_number 未开团拼团订单编号
     * data 商品
     * isDoublePay 是否双推商品
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is registered before the type check, so the switch stays live even when
        // setup stops early.
        initTitle("确认订单");
        mSwitchDiyongjin.setOnCheckedChangeListener(this);
        currentType = getIntent().getIntExtra("orderType", 0);
        // A missing orderType stops setup here, so no address, goods or coupon requests are made.
        if (currentType == 0) {
            showToast("参数异常");
            return;
        }
        // The popup must exist before any coupon request, because the coupon callbacks fill it
        // with data.
        initDialogCoupon();
        //获取默认地址
        getDefaultAddr();

        // The cart path starts with an empty adapter and fills it when getGoodsCart's reply
        // arrives. Every other type reads the single product from the intent.
        if (currentType == TYPE_CART) {//购物车过来
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutDirectBuy.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mAdapter = new QuickAdapter());
            getGoodsCart();
        } else {
            mGoodsDirectBuyData = (Goods) getIntent().getSerializableExtra("data");
            initDirectBuy();
        }
    }

    private void initDirectBuy() {
        isDoulePay = getIntent().getBooleanExtra("isDoublePay", false);
        // Coupons are hidden for seckill, group-buy and deposit items. getCouponList checks this
        // visibility, so no coupon request is made for them.
        mLayoutCoupon.setVisibility((currentType == OrderComfirmActivity.TYPE_SECKILL || currentType == OrderComfirmActivity.TYPE_PIN || isDoulePay ) ? View.GONE : View.VISIBLE);
        // The -1 default keeps getFreight from requesting freight when the extra is absent.
        baoyouType = getIntent().getIntExtra("isBaoyou", -1);

        // This extra is absent for types other than TYPE_PIN and stays null.
        collage_number = getIntent().getStringExtra("collage_number");

        mRecyclerView.setVisibility(View.GONE);
        mLayoutDirectBuy.setVisibility(View.VISIBLE);
        ImageLoader.loadUrlBorder(mImg, mGoodsDirectBuyData.getPic(), 6);
        mTitleGood.setText(mGoodsDirectBuyData.getTitle());
        mSpec.setText(mGoodsDirectBuyData.getSpec());
        mPrice.setText((isDoulePay ? "定金" : "") + "￥" + CommonUtils.formatDoule(mGoodsDirectBuyData
                .getSale_price()));
        // sale_price must be numeric text, because parseDouble throws otherwise. For example, num
        // 3 and "12.50" give priceGoods 37.5.
        priceGoods = mGoodsDirectBuyData.getNum() * Double.parseDouble(mGoodsDirectBuyData.getSale_price());
        mNum.setText("x" + mGoodsDirectBuyData.getNum());

        mXiaojiTip.setText("共" + mGoodsDirectBuyData.getNum() + "件商品 小计：");
        mXiaoji.setText("￥" + CommonUtils.formatDoule(priceGoods));

        // An empty balance is written back as "0" so that the parse below cannot fail on it.
        if (TextUtils.isEmpty(mGoodsDirectBuyData.getThe_gold())) {
            mGoodsDirectBuyData.setThe_gold("0");
        }
        moneyDiyongjinHas = Double.parseDouble(mGoodsDirectBuyData.getThe_gold());
        mRule.setText(mGoodsDirectBuyData.getThe_gold_rule());
        // Prices are shown once without a coupon. The coupon list that follows resets the coupon
        // and recomputes them.
        updateBottomPrice();

        //优惠卷
        getCouponList();
    }

    /**
     * Creates the coupon popup and applies each pick to priceCoupon and the coupon labels, then
     * recalculates the total.
     */
    private void initDialogCoupon() {
        mPopSelectCoupon = new PopSelectCoupon(this);
        // A null pick means the coupon was cleared. The label then shows again how many coupons
        // are in the popup's current list.
        mPopSelectCoupon.setSelectListener(coupon -> {
            try {
                if (coupon == null) {
                    currentCouponId = 0;
                    priceCoupon = 0D;
                    mCouponMoney.setVisibility(View.GONE);
                    // The available-coupon count comes from the popup's own data, which
                    // getCouponList set after filtering.
                    if (mPopSelectCoupon.getData() != null && mPopSelectCoupon.getData().size() != 0) {
                        mCouponMoneySelect.setVisibility(View.VISIBLE);
                        mCouponMoneySelect.setTextColor(Color.WHITE);
                        mCouponMoneySelect.setText(mPopSelectCoupon.getData().size() + "张券可用");
                        mCouponMoneySelect.setBackgroundResource(R.mipmap.bg_order_comfirm_coupon);
                    } else {
                        mCouponMoneySelect.setVisibility(View.VISIBLE);
                        mCouponMoneySelect.setTextColor(ContextCompat.getColor(mContext, R.color.text_third));
                        mCouponMoneySelect.setText("无可用优惠券");
                        mCouponMoneySelect.setBackgroundColor(Color.WHITE);
                    }
                } else {
                    currentCouponId = coupon.getId();
                    // If money is not numeric, parseDouble throws and control jumps to the catch,
                    // so updateBottomPrice at the end does not run for this pick.
                    priceCoupon = Double.parseDouble(coupon.getMoney());
                    mCouponMoneySelect.setVisibility(View.GONE);
                    mCouponMoney.setVisibility(View.VISIBLE);
                    mCouponMoney.setText("-￥" + CommonUtils.formatDoule(priceCoupon));
                }
                updateBottomPrice();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Handles taps on the address rows, the coupon row, the deduction row and the submit button.
     */
    @OnClick({R.id.layoutAddr, R.id.layout_coupon, R.id.layoutDiyongjin, R.id.next, R.id
            .layout_no_addr})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.layoutDiyongjin:
                // Expands or collapses the deduction detail and swaps the arrow icon on the rule
                // text to match.
                View viewRelativeLayout = findViewById(R.id.detailDiyongjin);
                if (viewRelativeLayout.getVisibility() == View.GONE) {
                    viewRelativeLayout.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_yellow_up);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are set to its minimum size first or the icon would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    TextView textView = findViewById(R.id.diyongjinRule);
                    textView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    viewRelativeLayout.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_yellow_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    TextView textView = findViewById(R.id.diyongjinRule);
                    textView.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.layoutAddr://地址
            case R.id.layout_no_addr:
                Bundle bundle = new Bundle();
                bundle.putBoolean("select", true);
                // Opens the address list in selection mode. Request code 300 is matched in
                // onActivityResult.
                gotoActivityForResult(MyAddressActivity.class, 300, bundle);
                break;
            case R.id.layout_coupon://选择优惠券
                // The popup opens unless the label contains the character used in the "no coupon
                // available" text.
                if (!mCouponMoneySelect.getText().toString().contains("无")) {
                    if (flagSelectFirst == 0) {
                        flagSelectFirst = 1;
                    }
                    mPopSelectCoupon.show(mParent);
                }
                break;
            case R.id.next:
                // Both -1 (never set) and 0 count as no address.
                if (currentAddrId == -1 || currentAddrId == 0) {
                    showToast("请先添加收货地址");
                    return;
                }
                // Each order type has its own submit call. A type outside the four constants does
                // nothing.
                if (currentType == TYPE_PIN) {
                    submitOrderPin();
                } else if (currentType == TYPE_SECKILL) {
                    //秒杀
                    submitOrderSeckill();
                } else if (currentType == TYPE_NORMAL) {
                    submitOrderNormal();
                } else if (currentType == TYPE_CART) {
                    submitOrderCart();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: balance 20, goods 50, coupon 40 give a maximum of 10. With the switch on, pay is 50
     * - 40 - 10 = 0, plus freight 8, so 8. With coupon 60, the maximum is -10, the deduction is
     * clamped to 0, and pay is clamped to 0 before freight is added.
     */
    private void updateBottomPriceWithoutFreight() { // 计算除运费外的费用
        double  maxDiyongjin = Math.min(moneyDiyongjinHas, priceGoods - priceCoupon);
        if (mSwitchDiyongjin.isChecked()) {
            priceDiyongjin = maxDiyongjin;
            if(priceDiyongjin<0){
                priceDiyongjin = 0;
            }
        } else {
            priceDiyongjin = 0D;
        }
        // The label shows the unclamped maximum, whether the switch is on or off.
        mDiyongjin.setText(CommonUtils.formatDoule(maxDiyongjin));
        pricePay = priceGoods - priceCoupon - priceDiyongjin;
        // The clamp runs before freight is added, so the freight is always charged in full, even
        // when discounts cover all the goods.
        if(pricePay<0){
            pricePay=0;
        }
        pricePay += priceFreight;
        mPayMoney.setText("￥" + CommonUtils.formatDoule(pricePay));
    }

    /**
     * Shows a local total at once and then asks for freight. The freight reply calls only the
     * local step, so the two do not loop.
     */
    private void updateBottomPrice() { // 计算总费用
        updateBottomPriceWithoutFreight();
        // 通过接口重新获取运费
        getFreight();
    }

    /**
     * Loads the cart's items, deduction balance, rule text, shipping type and total, then
     * refreshes prices and coupons.
     */
    private void getGoodsCart() {//getShopCartConfirmList
        ApiClient.getApiOrder().getShopCartConfirmList().enqueue(new MyCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart shopCart, String msg) {
                dismissLoadingDialog();
                ShopCart.CartListBean cartListBean = shopCart.getCartList();
                mAdapter.setNewData(cartListBean.getGoods_list());
                if(TextUtils.isEmpty(shopCart.getThe_gold_price())){
                    shopCart.setThe_gold_price("0");
                }
                moneyDiyongjinHas = Double.parseDouble(shopCart.getThe_gold_price());
                mRule.setText(shopCart.getThe_gold_rule());

                // 全部商品都是定金支付时才按定金订单处理
                boolean includeDingJin = false;
                for (ShopCart.CartListBean.GoodsListBean goodsListBean : cartListBean.getGoods_list()) {

                    if (goodsListBean.getFkfs() != 2) {
                        includeDingJin = true;

                        break;
                    }
                }

                isDoulePay = !includeDingJin;
                // Deposit-only carts show free shipping and hide coupons. getFreight and
                // getCouponList also return early for them.
                if (isDoulePay) {
                    mWuliuTip.setText("包邮");
                    mLayoutCoupon.setVisibility(View.GONE);
                }
                priceGoods = cartListBean.getGoodsTotalMoney();
                // Setting baoyouType here is what lets getFreight run for the cart. An address
                // reply that came earlier could not fetch freight yet.
                baoyouType = cartListBean.getIs_free_shipping();

                mXiaojiTip.setText("共" + cartListBean.getGoodsTotalNum() + "件商品 小计：");
                mXiaoji.setText("￥" + CommonUtils.formatDoule(priceGoods));
                // updateBottomPrice runs before the coupon request, whose reply clears the coupon
                // and recalculates again.
                updateBottomPrice();

                //优惠卷
                getCouponList();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                showRequestError(errorCode, failureMsg);
            }
        });
    }

    /**
     * Picks the first address with status 1 as the default. A null or empty list, or a list
     * without such an entry, leaves the "no address" panel showing.
     */
    private void getDefaultAddr() {
        ApiClient.getApi().getAddressList().enqueue(new MyCallback<List<AddressListBean>>() {
            @Override
            public void onSuccess(List<AddressListBean> result, String msg) {
                if (result == null || result.size() == 0) {
                    mLayoutNoAddr.setVisibility(View.VISIBLE);
                    mLayoutAddr.setVisibility(View.GONE);
                    return;
                }
                for (AddressListBean address : result) {
                    if (address.getStatus() == 1) {
                        mLayoutNoAddr.setVisibility(View.GONE);
                        mLayoutAddr.setVisibility(View.VISIBLE);
                        mName.setText("收货人：" + address.getName() + "  " + address.getPhone());
                        mAddr.setText(address.getProvince() + address.getCity() + address.getDistrict() + address
                                .getAddress());
                        currentAddrId = address.getId();
                        // Freight may still be skipped here if the goods data has not arrived. In
                        // that case the later updateBottomPrice from the goods path fetches it.
                        getFreight();
                        break;
                    } else {
                        mLayoutNoAddr.setVisibility(View.VISIBLE);
                        mLayoutAddr.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                showRequestError(errorCode, failureMsg);
            }
        });
    }

    /**
     * Returns without a request for deposit orders, or while the address, shipping type or goods
     * total is still unknown.
     */
    private void getFreight() { // 获取运费
        if (isDoulePay) {
            mWuliuTip.setText("包邮");
            return;
        }
        if (currentAddrId == -1) {
            return;
        }
        if (baoyouType == -1) {
            return;
        }
        if (priceGoods == 0) {
            return;
        }
        // The amount sent is the goods total minus coupon and deduction, before freight. For
        // example, 50 - 10 - 5 sends 35.
        double paymentMoney = priceGoods - priceCoupon - priceDiyongjin;
        ApiClient.getApiOrder().getFreight(currentAddrId, baoyouType, paymentMoney).enqueue(new
                MyCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean, String msg) {
                priceFreight = bean.getPrice();
                mWuliuTip.setText(priceFreight == 0 ? "包邮" : ("￥" + CommonUtils.formatDoule
                        (priceFreight)));
                mXiaoji.setText("￥" + CommonUtils.formatDoule(priceGoods));
                // Only the local total is recomputed with the new freight. Calling
                // updateBottomPrice here would request freight again without end.
                updateBottomPriceWithoutFreight();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                showRequestError(errorCode, failureMsg);
            }
        });
    }

    //优惠卷
    private void getCouponList() {
        // A hidden section means seckill, group-buy or deposit, so no coupon request is made.
        if (mLayoutCoupon.getVisibility() == View.GONE) {
            return;
        }
        Call<BaseMode<List<Coupon>>> call = null;
        // The cart request sends the switch state as 1 or 0. A normal buy sends the goods id. No
        // other type builds a call.
        if (currentType == TYPE_CART) {
            call = ApiClient.getApiOrder().getConfirmCouponListCart(mSwitchDiyongjin.isChecked() ? 1 : 0);
        } else if (currentType == TYPE_NORMAL) {
            call = ApiClient.getApiOrder().getConfirmCouponListNormal(mGoodsDirectBuyData.getId());
        }
        if (call == null) {
            return;
        }
        call.enqueue(new MyCallback<List<Coupon>>() {
            @Override
            public void onSuccess(List<Coupon> couponList, String msg) {
                if (couponList != null && couponList.size() > 0) {
                    List<Coupon> firtList = new ArrayList<>();
                    for (Coupon coupon : couponList) {
                        // A coupon is kept only when its threshold is at most goods minus
                        // deduction. With goods 100 and deduction 30, thresholds 50 and 80 keep
                        // only the 50 one. condition must parse as a number.
                        if (Double.parseDouble(coupon.getCondition()) <= priceGoods - priceDiyongjin) {
                            firtList.add(coupon);
                        }
                    }
                    if (firtList.size() == 0) {
                        mCouponMoneySelect.setVisibility(View.VISIBLE);
                        mCouponMoneySelect.setBackgroundColor(Color.WHITE);
                        mCouponMoneySelect.setTextColor(ContextCompat.getColor(mContext, R.color.text_third));
                        mCouponMoneySelect.setText("无可用优惠券");
                        mPopSelectCoupon.setNewData(new ArrayList<>());
                    } else {
                        mPopSelectCoupon.setNewData(firtList);
                        mCouponMoneySelect.setVisibility(View.VISIBLE);
                        mCouponMoneySelect.setTextColor(Color.WHITE);
                        mCouponMoneySelect.setText(firtList.size() + "张券可用");
                        mCouponMoneySelect.setBackgroundResource(R.mipmap.bg_order_comfirm_coupon);
                    }
                } else {
                    mCouponMoneySelect.setVisibility(View.VISIBLE);
                    mCouponMoneySelect.setBackgroundColor(Color.WHITE);
                    mCouponMoneySelect.setTextColor(ContextCompat.getColor(mContext, R.color.text_third));
                    mCouponMoneySelect.setText("无可用优惠券");
                    mPopSelectCoupon.setNewData(new ArrayList<>());
                }
                // Every successful reply clears the chosen coupon, because it may no longer be in
                // the new list. Prices are then recomputed without it.
                currentCouponId = 0;
                priceCoupon = 0D;
                updateBottomPrice();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                // A failed request leaves no coupons to choose from and clears any earlier pick,
                // in the same way as an empty reply.
                showRequestError(errorCode, failureMsg);
                mCouponMoneySelect.setVisibility(View.VISIBLE);
                mCouponMoneySelect.setBackgroundColor(Color.WHITE);
                mCouponMoneySelect.setTextColor(ContextCompat.getColor(mContext, R.color.text_third));
                mCouponMoneySelect.setText("无可用优惠券");
                mPopSelectCoupon.setNewData(new ArrayList<>());
                currentCouponId = 0;
                priceCoupon = 0D;
                updateBottomPrice();
            }
        });
    }

    /**
     * Sends the goods id, address, quantity, item id, switch state and remark, with no coupon. The
     * order id for payment is read from onSuccessAll's BaseMode.
     */
    private void submitOrderSeckill() {
        if (mGoodsDirectBuyData == null) {
            return;
        }
        int goodsId = mGoodsDirectBuyData.getId();
        if (goodsId == 0) {
            return;
        }
        showLoadingDialog();
        ApiClient.getApiOrder().submitOrderSeckill(goodsId, currentAddrId, mGoodsDirectBuyData
                .getNum(), mGoodsDirectBuyData.getItem_id(), mSwitchDiyongjin.isChecked() ? 1 : 0, mRemart.getText().toString().trim())
                .enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String s, String data) {
                    }

                    @Override
                    public void onSuccessAll(BaseMode baseMode) {
                        dismissLoadingDialog();
                        PayActivity.start(mContext, baseMode.getOrder_id(), 0);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String failureMsg) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int errorCode, String failureMsg, BaseMode baseMode) {
                        // Error code 2 means the order is already paid. It opens the success
                        // screen with money "0" and type 3 instead of showing an error.
                        if (errorCode == 2) { // 订单支付成功，跳转订单支付成功界面
                            Bundle bundleSuccess = new Bundle();
                            bundleSuccess.putString("money", "0");
                            bundleSuccess.putInt("orderId", baseMode.getOrder_id());
                            bundleSuccess.putInt("type", 3);
                            gotoActivity(PaySuccessActivity.class, bundleSuccess);
                        } else {
                            showRequestError(errorCode, failureMsg);
                        }
                    }
                });
    }

    /**
     * Works like the seckill submit, but sends the remark before the switch state and adds
     * collage_number.
     */
    private void submitOrderPin() {
        if (mGoodsDirectBuyData == null) {
            return;
        }
        int goodsId = mGoodsDirectBuyData.getId();
        if (goodsId == 0) {
            return;
        }
        showLoadingDialog();
        ApiClient.getApiOrder().submitOrderPin(goodsId, currentAddrId, mGoodsDirectBuyData.getNum(), mGoodsDirectBuyData.getItem_id(), mRemart.getText().toString().trim(), mSwitchDiyongjin.isChecked() ? 1 : 0, collage_number)
                .enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String s, String data) {
                    }

                    @Override
                    public void onSuccessAll(BaseMode baseMode) {
                        dismissLoadingDialog();
                        PayActivity.start(mContext, baseMode.getOrder_id(), 0);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String failureMsg) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int errorCode, String failureMsg, BaseMode baseMode) {
                        if (errorCode == 2) { // 订单支付成功，跳转订单支付成功界面
                            Bundle bundleSuccess = new Bundle();
                            bundleSuccess.putString("money", "0");
                            bundleSuccess.putInt("orderId", baseMode.getOrder_id());
                            bundleSuccess.putInt("type", 3);
                            gotoActivity(PaySuccessActivity.class, bundleSuccess);
                        } else {
                            showRequestError(errorCode, failureMsg);
                        }
                    }
                });
    }

    /**
     * Unlike seckill and group buy, sends currentCouponId. Deposit goods open payment with flag 1
     * and the success screen with type 1 instead of 0 and 3.
     */
    private void submitOrderNormal() {
        if (mGoodsDirectBuyData == null) {
            return;
        }
        int goodsId = mGoodsDirectBuyData.getId();
        if (goodsId == 0) {
            return;
        }
        showLoadingDialog();
        ApiClient.getApiOrder().submitOrderNormal(goodsId, currentAddrId, mGoodsDirectBuyData
                        .getNum(), currentCouponId, mGoodsDirectBuyData.getItem_id(), mSwitchDiyongjin
                        .isChecked() ? 1 : 0,
                mRemart.getText().toString().trim()).enqueue(new MyCallback<String>() {
            @Override
            public void onSuccess(String s, String data) {
            }

            @Override
            public void onSuccessAll(BaseMode baseMode) {
                dismissLoadingDialog();
                PayActivity.start(mContext, baseMode.getOrder_id(), isDoulePay ? 1 : 0);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg, BaseMode baseMode) {
                if (errorCode == 2) { // 订单支付成功，跳转订单支付成功界面
                    Bundle bundleSuccess = new Bundle();
                    bundleSuccess.putString("money", "0");
                    bundleSuccess.putInt("orderId", baseMode.getOrder_id());
                    bundleSuccess.putInt("type", isDoulePay ? 1 : 3);
                    gotoActivity(PaySuccessActivity.class, bundleSuccess);
                } else {
                    showRequestError(errorCode, failureMsg);
                }
            }
        });
    }

    /**
     * Sends no goods id, only address, coupon, switch and remark. The order id is read from the
     * EmptyBean in onSuccess, and onSuccessAll does nothing here.
     */
    private void submitOrderCart() {
        showLoadingDialog();
        ApiClient.getApiOrder().submitOrderCart(currentAddrId, currentCouponId, mSwitchDiyongjin
                        .isChecked() ? 1 : 0,
                mRemart.getText().toString().trim()).enqueue(new MyCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean, String msg) {
                dismissLoadingDialog();
                PayActivity.start(mContext, bean.getOrder_id(), isDoulePay ? 1 : 0);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String failureMsg, BaseMode baseMode) {
                // Already-paid cart orders always use success type 3, even for deposit carts.
                if (errorCode == 2) { // 订单支付成功，跳转订单支付成功界面
                    Bundle bundleSuccess = new Bundle();
                    bundleSuccess.putString("money", "0");
                    bundleSuccess.putInt("orderId", baseMode.getOrder_id());
                    bundleSuccess.putInt("type", 3);
                    gotoActivity(PaySuccessActivity.class, bundleSuccess);
                } else {
                    showRequestError(errorCode, failureMsg);
                }
            }

            @Override
            public void onSuccessAll(BaseMode baseMode) {

            }
        });
    }

    /**
     * One row per cart item. Items with fkfs 2 get the deposit prefix on their price, and an empty
     * key_name is shown as the default option.
     */
    protected class QuickAdapter extends BaseQuickAdapter<ShopCart.CartListBean
            .GoodsListBean, BaseViewHolder> {

        public QuickAdapter() {
            // Starts empty. getGoodsCart fills it with setNewData.
            super(R.layout.item_order_confirm, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCart.CartListBean.GoodsListBean bean) {
            ImageView imageView = helper.getView(R.id.img);
            ImageLoader.loadUrlBorder(imageView, bean.getKb_pic(), 6);
            helper.setText(R.id.title2, bean.getGoods_name())
                    .setText(R.id.spec, "已选择：" + (TextUtils.isEmpty(bean.getKey_name()) ? "默认" :
                            bean.getKey_name()))
                    .setText(R.id.price, (bean.getFkfs() == 2 ? "定金" : "") + "￥" + bean
                            .getPrice())
                    .setText(R.id.num, "x" + bean.getGoods_num());
        }
    }

    /**
     * Applies the address picked with request code 300 and updates the address labels and id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 选择收货地址，重新计算运费
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && resultCode == RESULT_OK) {
            AddressListBean result = (AddressListBean) data.getSerializableExtra("address");
            mLayoutNoAddr.setVisibility(View.GONE);
            mLayoutAddr.setVisibility(View.VISIBLE);
            mName.setText("收货人：" + result.getName() + "   " + result.getPhone());
            mAddr.setText(result.getProvince() + result.getCity() + result.getDistrict() + result
                    .getAddress());
            currentAddrId = result.getId();
            // Turning the deduction off before refetching makes the cart request and the threshold
            // filter both work without a deduction.
            mSwitchDiyongjin.setChecked(false);
            getCouponList();
            // Runs right away with the old coupon. The coupon reply then clears it and
            // recalculates again.
            updateBottomPrice();
        }
    }

    /**
     * The coupon threshold depends on the deduction, and the cart request also sends the switch
     * state. So when the switch was the first action and no coupon is chosen, the list is fetched
     * again. For example, with goods 100 and a deduction of 30, a coupon with threshold 80 drops
     * out.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (flagSelectFirst == 0) {
            flagSelectFirst = 2; // 首次操作为切换抵用金
        }
        updateBottomPrice();
        if (flagSelectFirst == 2) { // 先切换抵用金且未选优惠券时，重新获取优惠券列表
            if(currentCouponId==0){
                getCouponList();
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
