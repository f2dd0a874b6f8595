/*
 * Drives the account tab. On every resume it checks for a stored login. If there is one, it shows
 * the cached nickname and sends two independent requests: one fills in the voucher balance and
 * five order badges, the other fills in the profile. If there is no login, it resets those views
 * to a logged-out state. The binding class sends header, balance, tab and title-right clicks to
 * bindClick, and initListener makes this fragment the receiver for the six menu rows handled in
 * click. Every destination except the customer-service and help rows first checks hasLogin and
 * opens LoginActivity when it fails.
 */
package com.mirovan.uyizhai.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.widget.commonview.CircleImageView;
import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.base.BaseFragment;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.UserInfo;
import com.mirovan.uyizhai.model.bean.Users;
import com.mirovan.uyizhai.ui.dialog.DialogNormalTip;
import com.mirovan.uyizhai.ui.mine.MyAddressActivity;
import com.mirovan.uyizhai.ui.mine.MyCollectActivity;
import com.mirovan.uyizhai.ui.mine.MyCouponActivity;
import com.mirovan.uyizhai.ui.mine.SettingsActivity;
import com.mirovan.uyizhai.ui.order.ExchangeActivity;
import com.mirovan.uyizhai.ui.order.MyOrderActivity;

public class Tab4Fragment extends BaseFragment implements MenuItem.MenuClick{

    /**
     * Also a click target. In the logged-out state it shows a default background resource with its
     * drawable cleared. After login its drawable comes from the profile's avatar URL.
     */
    @BindView(R.id.headImg)
    CircleImageView mHeadImg;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.moneyDYJ)
    TextView mMoneyDYJ;
    /**
     * mNum1 to mNum5 are badge counters filled by loadNums from dfk, dct, dfh, dsh and thh, in
     * that order. Each is visible only while its count is above zero.
     */
    @BindView(R.id.num1)
    TextView mNum1;
    @BindView(R.id.num2)
    TextView mNum2;
    @BindView(R.id.num3)
    TextView mNum3;
    @BindView(R.id.num4)
    TextView mNum4;
    @BindView(R.id.num5)
    TextView mNum5;
    @BindView(R.id.menuMyOrder)
    MenuItem mMenuMyOrder;
    @BindView(R.id.menuCoupon)
    MenuItem mMenuCoupon;
    @BindView(R.id.menuCollect)
    MenuItem mMenuCollect;
    @BindView(R.id.menuAddress)
    MenuItem mMenuAddress;
    @BindView(R.id.menuKefu)
    MenuItem mMenuKefu;
    @BindView(R.id.menuHelp)
    MenuItem mMenuHelp;

    /**
     * A spacer that is resized to the status bar height on API 21 and above. On older devices its
     * size and visibility stay as the layout defines them.
     */
    @BindView(R.id.viewtop)
    View viewtop;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Below Lollipop this block is skipped entirely, so the spacer keeps its layout-defined
        // state rather than being forced visible.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,CommonUtils.getStatusBarHeight(mContext));
            viewtop.setLayoutParams(layoutParams);
            viewtop.setVisibility(View.VISIBLE);
        }
        // Must run after the views are bound, because it calls setMenuClick on the injected
        // MenuItem fields.
        initListener();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Any exception thrown while updating the views is only printed, so a failure partway
        // through leaves the earlier views updated and the later ones untouched.
        try {
            if(hasLogin()) {

                // Shows the nickname cached by a previous loadUserInfo straight away, so the
                // header is filled before the network reply arrives. With nothing cached it shows
                // the same placeholder text that the logged-out branch uses.
                mNickname.setText(App.getPref().getString("nick_name", "未登录"));

                // The two requests are not ordered. Each callback updates only its own views, so
                // the replies can arrive in either order.
                loadNums();
                loadUserInfo();

            }else {
                mHeadImg.setBackgroundResource(R.mipmap.icon_default_headpic);
                // Clearing the drawable stops an avatar loaded during an earlier login from
                // covering the default background.
                mHeadImg.setImageDrawable(null);
                mMoneyDYJ.setText("抵用金：￥0");
                mNickname.setText("未登录");
                // Hiding all five badges here means stale counts from a previous session are never
                // shown while logged out.
                mNum1.setVisibility(View.GONE);
                mNum2.setVisibility(View.GONE);
                mNum3.setVisibility(View.GONE);
                mNum4.setVisibility(View.GONE);
                mNum5.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile. A non-null reply replaces the shared Users.instance, caches the
     * nickname under "nick_name" for the next onResume, and updates the nickname and the rounded
     * avatar. A null reply changes nothing. Failures go to showRequestError.
     */
    public void loadUserInfo() {
        ApiClient.getApi().getUserInfo().enqueue(new MyCallback<Users>() {
            @Override
            public void onSuccess(Users entity, String msg) {
                if(entity!=null) {
                    try {
                        Users.instance = entity;
                        App.getPref().put("nick_name", Users.getInstance().getNickName());
                        mNickname.setText(Users.getInstance().getNickName());
                        ImageLoader.loadUrlRound(mHeadImg, Users.getInstance().getAvatarUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }
    
    /**
     * Fetches the balance and badge counts. For each badge, the text is always set but the view is
     * shown only for a positive count. For example, dfh_num 3 makes mNum3 visible with "3", and 0
     * hides it while its text becomes "0". If the entity is null, the exception is caught and all
     * views keep their previous values.
     */
    public void loadNums() {
        ApiClient.getApiMine().getTab4Num().enqueue(new MyCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo entity, String msg) {
                try {
                    mMoneyDYJ.setText("抵用金：￥"+ CommonUtils.formatDoule(entity.getThe_gold()));
                    mNum1.setVisibility(entity.getDfk_num()>0?View.VISIBLE:View.GONE);
                    mNum1.setText(entity.getDfk_num()+"");
                    mNum2.setVisibility(entity.getDct_num() > 0?View.VISIBLE:View.GONE);
                    mNum2.setText(entity.getDct_num()+"");
                    mNum3.setVisibility(entity.getDfh_num() > 0?View.VISIBLE:View.GONE);
                    mNum3.setText(entity.getDfh_num()+"");
                    mNum4.setVisibility(entity.getDsh_num() > 0?View.VISIBLE:View.GONE);
                    mNum4.setText(entity.getDsh_num()+"");
                    mNum5.setVisibility(entity.getThh_num()>0?View.VISIBLE:View.GONE);
                    mNum5.setText(entity.getThh_num()+"");
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }
    
    /**
     * Handles the clicks that the binding class routes here. tab1 to tab4 open MyOrderActivity
     * with indexes 1 to 4, tab5 opens the exchange screen and titleRight opens settings. All of
     * these, and the balance, go to login first when hasLogin is false.
     */
    @OnClick({R.id.headImg,R.id.moneyDYJ,R.id.tab1,R.id.tab2,R.id.tab3,R.id.tab4,R.id.tab5,R.id.titleRight})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.headImg:
                // The header decides by the displayed nickname text rather than by hasLogin. It
                // opens login only while that text equals the placeholder set in onResume;
                // otherwise the click does nothing.
                if("未登录".equals(mNickname.getText().toString())) {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.moneyDYJ:
                if(hasLogin()) {
                    // The balance rule dialog is shown only to logged-in users; everyone else is
                    // sent to login.
                    new DialogNormalTip(mContext,"抵用金规则：\n抵用金为前期消费金额所得的抵扣的金额，可用于购买产品。金额计算公式：消费金额x1%=抵用金。").show();
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.tab1:
                if(hasLogin()) {
                    MyOrderActivity.start(mContext,1);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.tab2:
                if(hasLogin()) {
                    MyOrderActivity.start(mContext,2);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.tab3:
                if(hasLogin()) {
                    MyOrderActivity.start(mContext,3);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.tab4:
                if(hasLogin()) {
                    MyOrderActivity.start(mContext,4);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.tab5:
                if(hasLogin()) {
                    gotoActivity(ExchangeActivity.class);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.titleRight:
                if(hasLogin()) {
                    gotoActivity(SettingsActivity.class);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
        }
    }
    
    /**
     * Registers this fragment as the MenuClick handler for all six rows, so every row tap arrives
     * in click() below.
     */
    private void initListener() {
        mMenuMyOrder.setMenuClick(this);
        mMenuCoupon.setMenuClick(this);
        mMenuCollect.setMenuClick(this);
        mMenuAddress.setMenuClick(this);
        mMenuKefu.setMenuClick(this);
        mMenuHelp.setMenuClick(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab4;
    }

    /**
     * Handles menu row taps. The order row opens MyOrderActivity with index 0, whereas the header
     * tabs use 1 to 4. The coupon, collection and address rows require login. The customer-service
     * and help rows open without any login check.
     */
    @Override
    public void click(MenuItem menuItem) {
        switch (menuItem.getId()) {
            case R.id.menuMyOrder:
                if(hasLogin()) {
                    MyOrderActivity.start(mContext,0);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.menuCoupon:
                if(hasLogin()) {
                    gotoActivity(MyCouponActivity.class);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.menuCollect:
                if(hasLogin()) {
                    gotoActivity(MyCollectActivity.class);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.menuAddress:
                if(hasLogin()) {
                    gotoActivity(MyAddressActivity.class);
                }else {
                    LoginActivity.start(mContext, true);
                }
                break;
            case R.id.menuKefu:
                CommonUtils.contactKefu(mContext);
                break;
            case R.id.menuHelp:
                // Opens the help page with withShare set to false, so WebNewActivity inflates no
                // share menu for it.
                WebNewActivity.startActivity(mContext,"https://m.shop.example/help?app=app","帮助",false);
                break;
        }
    }

}
