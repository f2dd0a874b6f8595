/*
 * Signs a user in, either with a phone number and an SMS code or through a third-party account via
 * the UMeng share SDK. Both paths send credentials through ApiClient and store the returned access
 * token in App's preferences. They then post an EventBean to EventBus when isAlreadyIn is true, or
 * open MainActivity when it is false. A third-party account with no phone number is sent to
 * BindPhoneActivity instead, and this screen finishes in every case. One TextWatcher shared by
 * both inputs keeps the enabled state of the get-code and login buttons in step with what has been
 * typed.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.util.SystemUtil;
import com.ralvavik.trump.widget.permission.PermissionReq;
import com.ralvavik.trump.widget.permission.PermissionResult;
import com.ralvavik.trump.widget.permission.Permissions;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.EventBean;
import com.mirovan.uyizhai.model.bean.UserInfo;
import com.mirovan.uyizhai.ui.mine.BindPhoneActivity;
import com.mirovan.uyizhai.util.CountDownUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.uname)
    EditText mUname;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.login)
    TextView mLogin;


    /**
     * Copied from the launching Intent in initData and false when the extra is absent. When it is
     * true, close only finishes, and a successful login posts an EventBean instead of starting
     * MainActivity.
     */
    private boolean isAlreadyIn;

    /**
     * Launches the login screen with isAlreadyIn set explicitly, unlike GuideActivity, which omits
     * the extra.
     */
    public static void start(Context context, boolean isAlreadyIn) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("isAlreadyIn", isAlreadyIn);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);  // 如果LoginActivity已存在,清除其上面的所有activity
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isAlreadyIn = getIntent().getBooleanExtra("isAlreadyIn", false);
        requestPermision();
        CommonUtils.setBottomLine(findViewById(R.id.xieyi));
        // Both fields use this activity as their watcher, so an edit in either one re-runs
        // afterTextChanged against the current text of both.
        mUname.addTextChangedListener(this);
        mCode.addTextChangedListener(this);
        // Set up in initData, before any third-party button can be tapped, so the config is in
        // place when loginThrid calls getPlatformInfo.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @OnClick({R.id.close, R.id.xieyi, R.id.getCode, R.id.loginQQ, R.id.loginWechat,
            R.id.login})
    public void bindclick(View v) {
        // When isAlreadyIn is false, close opens MainActivity and does not finish this activity.
        if (v.getId() == R.id.close) {
            if (isAlreadyIn) {
                finish();
            } else {
                MainActivity.start(mContext);
            }
        } else if (v.getId() == R.id.xieyi) {
            WebNewActivity.startActivity(mContext, "https://m.site.example/setting/about?app=app", "用户协议", false);
        } else if (v.getId() == R.id.loginQQ) {
            loginThrid(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.loginWechat) {
            loginThrid(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.getCode) {
            getCode();
        } else if (v.getId() == R.id.login) {
            doLogin();
        }
    }

    //第三方登陆
    public void loginThrid(SHARE_MEDIA umAuthListener) {
        // Requests the user's platform profile. The listener shows a loading dialog on start and
        // dismisses it on error or cancel. On completion it sends the returned values to the
        // server's loginThrid endpoint.
        UMShareAPI.get(mContext).getPlatformInfo(this, umAuthListener, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String uid = map.get("access_token");
                String openid = map.get("uid");
                // Any platform other than WEIXIN is reported as qq. In this class, only the QQ and
                // WeChat buttons call this method.
                String platform = share_media == SHARE_MEDIA.WEIXIN ? "wx" : "qq";
                ApiClient.getApiMine().loginThrid(uid, openid, platform).enqueue(new MyCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data, String msg) {
                        dismissLoadingDialog();
                        // The token is saved before the branch below, so it is kept even when the
                        // account must still bind a phone.
                        App.getPref().put("access_token", data.getAccess_user_token());
                        // An account without a phone number goes to BindPhoneActivity first.
                        // isAlreadyIn only matters when a phone is present.
                        if (TextUtils.isEmpty(data.getCellphone())) {
                            gotoActivity(BindPhoneActivity.class);
                        } else if (isAlreadyIn) {
                            EventBus.getDefault().post(new EventBean(99));
                        } else {
                            MainActivity.start(mContext);
                        }
                        // Runs after every branch, so this screen closes whichever destination was
                        // chosen.
                        finish();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        showRequestError(status, msg);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissLoadingDialog();
                showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Validates the typed phone number and then asks the server to send an SMS code. A
     * CountDownUtils is started on the get-code button only after a successful send. Example: a
     * 10-character entry stops at the incomplete-number toast and sends no request.
     */
    private void getCode() {
        final String uname = mUname.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            showToast("请输入手机号码");
            return;
        } else if (uname.length() != 11) {
            showToast("请输入完整手机号");
            return;
        }
        showLoadingDialog();
        ApiClient.getApiMine().sendSms(uname).enqueue(new MyCallback<List<EmptyBean>>() {
            @Override
            public void onSuccess(List<EmptyBean> data, String msg) {
                dismissLoadingDialog();
                CountDownUtils countDownUtils = new CountDownUtils(mGetCode);
                countDownUtils.start();
            }

            @Override
            public void onFailure(int status, String msg) {
                showRequestError(status, msg);
            }
        });
    }

    //登陆/注册接口
    private void doLogin() {
        // Applies the same phone checks as getCode, plus a non-empty code, at click time. The
        // server call is made only when all of them pass.
        final String uname = mUname.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            showToast("请输入手机号码");
            return;
        } else if (uname.length() != 11) {
            showToast("请输入完整手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请填写验证码");
            return;
        }
        showLoadingDialog();
        ApiClient.getApiMine().login(uname, code).enqueue(new MyCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, String msg) {
                dismissLoadingDialog();
                // The phone number is saved only on this path; the third-party path stores just
                // the token.
                App.getPref().put("access_token", data.getAccess_user_token());
                App.getPref().put("user_phone", uname);
                if (isAlreadyIn) {
                    EventBus.getDefault().post(new EventBean(99));
                } else {
                    MainActivity.start(mContext);
                }
                finish();
            }

            @Override
            public void onFailure(int status, String msg) {
                showRequestError(status, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** pass the result on to the UMeng SDK so its auth callbacks fire **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes both buttons on every edit. With 11 characters typed, get-code is enabled only
     * while its label equals the literal idle string, so any other label keeps it disabled. Login
     * is enabled only when the code is also non-empty. With any other length, login is disabled
     * and get-code keeps its previous state. Example: 11 digits and an empty code enable get-code
     * and disable login.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String uname = mUname.getText().toString().trim();
        String psw = mCode.getText().toString().trim();
        if (!TextUtils.isEmpty(uname) && uname.length() == 11) {
            if ("获取验证码".equals(mGetCode.getText().toString())) {
                mGetCode.setEnabled(true);
                mGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary));
                mGetCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellow50));
            } else {
                mGetCode.setEnabled(false);
                mGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mGetCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_graylight50));
            }
            if (!TextUtils.isEmpty(psw)) {
                mLogin.setEnabled(true);
                mLogin.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellow99));
            } else {
                mLogin.setEnabled(false);
                mLogin.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellowlight99));
            }
        } else {
            mLogin.setEnabled(false);
            mLogin.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellowlight99));
        }
    }


    /**
     * 申请必要权限，授权后读取IMEI
     */
    private void requestPermision() {
        // A denial changes nothing here: onDenied is empty, and initData continues the same way
        // whatever the outcome.
        PermissionReq.with(this).permissions(Permissions.MUST).result(new PermissionResult() {
            @Override
            public void onGranted() {
                SystemUtil.getIMEI(mContext);
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }
}
