/*
 * Binds a phone number to the account using an SMS code. The same TextWatcher is attached to both
 * inputs, so any edit re-runs afterTextChanged. That method enables the code button and the bind
 * button from the current field contents and the code button's label. getCode and the bind branch
 * of bindclick apply the same phone-length check before sending a request. Both a successful bind
 * and the skip button open MainActivity and finish this screen.
 */
package com.mirovan.uyizhai.ui.mine;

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
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.mirovan.uyizhai.util.CountDownUtils;

import java.util.List;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.uname)
    EditText mUname;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.login)
    TextView mBind;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // One watcher serves both fields, so afterTextChanged must read both fields itself rather
        // than use its Editable argument.
        mUname.addTextChangedListener(this);
        mCode.addTextChangedListener(this);
    }

    @OnClick({R.id.skip, R.id.getCode, R.id.login})
    public void bindclick(View v) {
        if (v.getId() == R.id.skip) {
            // Skipping leaves the phone unbound and goes straight to the main screen.
            MainActivity.start(mContext);
            finish();
        } else if (v.getId() == R.id.getCode) {
            getCode();
        } else if (v.getId() == R.id.login) {
            String uname = mUname.getText().toString().trim();
            String code = mCode.getText().toString().trim();
            if (TextUtils.isEmpty(uname)) {
                showToast("请输入手机号码");
                return;
            }
            // Only the character count is checked, not whether the characters are digits. For
            // example, "1380013800" (10 characters) stops here, but any 11 characters pass.
            if (uname.length() != 11) {
                showToast("请输入完整手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showToast("请填写验证码");
                return;
            }
            // No loading dialog is shown for this request, unlike sendSms in getCode.
            ApiClient.getApiMine().bindPhone(uname, code).enqueue(new MyCallback<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    showToast(msg);
                    MainActivity.start(mContext);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code, msg);
                }
            });
        }
    }

    private void getCode() {
        String uname = mUname.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            showToast("请输入手机号码");
            return;
        }
        // This repeats the bind branch's phone checks, so a code can only be requested for an
        // 11-character number.
        if (uname.length() != 11) {
            showToast("请输入完整手机号");
            return;
        }
        showLoadingDialog();
        ApiClient.getApiMine().sendSms(uname).enqueue(new MyCallback<List<EmptyBean>>() {
            @Override
            public void onSuccess(List<EmptyBean> data, String msg) {
                // The countdown starts only after the server accepts the SMS request, so a failed
                // send leaves the button unchanged.
                dismissLoadingDialog();
                // 启动倒计时
                new CountDownUtils(mGetCode).start();
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String uname = mUname.getText().toString().trim();
        String pwd = mCode.getText().toString().trim();
        // An empty or wrong-length number disables the bind button and returns early, so the code
        // button's state is not touched in that case.
        if (TextUtils.isEmpty(uname) || uname.length() != 11) {
            mBind.setEnabled(false);
            mBind.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellowlight99));
            return;
        }
        // 倒计时按钮
        if ("获取验证码".equals(mGetCode.getText().toString())) {
            mGetCode.setEnabled(true);
            mGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary));
            mGetCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellow50));
        } else {
            mGetCode.setEnabled(false);
            mGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mGetCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_graylight50));
        }
        // Here pwd holds the SMS code. The bind button is enabled only when the number is valid
        // (checked above) and the code is non-empty.
        if (!TextUtils.isEmpty(pwd)) {
            mBind.setEnabled(true);
            mBind.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellow99));
        } else {
            mBind.setEnabled(false);
            mBind.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellowlight99));
        }
    }
}
