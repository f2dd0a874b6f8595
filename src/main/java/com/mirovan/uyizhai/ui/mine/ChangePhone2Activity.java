/*
 * Second step of changing the account phone: the user enters a new 11-character number, requests
 * an SMS code for it, and submits the code. Typing in either field runs afterTextChanged, which
 * enables the code button and the submit button only when their inputs are filled. Submitting
 * first checks the code with verUserPhone using type 1. Only if that succeeds does it call
 * editUserPhone, store the number in the Users singleton and open the success screen for request
 * 101. When that screen returns RESULT_OK, this activity passes RESULT_OK back to its own caller
 * and finishes, so the whole chain closes.
 */
package com.mirovan.uyizhai.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.Users;
import com.mirovan.uyizhai.util.CountDownUtils;
import com.mirovan.uyizhai.view.EditTextWithDel;

import java.util.List;

/**
 * 功能描述：修改手机号-新手机号
 */
public class ChangePhone2Activity extends BaseActivity implements TextWatcher {

    @BindView(R.id.phone)
    EditTextWithDel mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.submit)
    Button mSubmit;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_phone2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("更换手机号");
        // Both fields share this activity as their watcher, so an edit to either one re-evaluates
        // both buttons.
        mPhone.addTextChangedListener(this);
        mCode.addTextChangedListener(this);
    }

    @OnClick({R.id.getCode, R.id.submit})
    public void bindclick(View v) {
        // Read once for both buttons, and final so the nested callbacks can store it after the
        // edit request succeeds.
        final String uname = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (v.getId() == R.id.getCode) {
            if (TextUtils.isEmpty(uname)) {
                showToast("请输入手机号码");
                return;
            } else if (uname.length() != 11) {
                showToast("请输入完整手机号");
                return;
            }
            ApiClient.getApiMine().sendSms(uname).enqueue(new MyCallback<List<EmptyBean>>() {
                @Override
                public void onSuccess(List<EmptyBean> dtos, String msg) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    new CountDownUtils(mGetCode).start();
                }

                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code, msg);
                }
            });
        } else if (v.getId() == R.id.submit) {
            if (TextUtils.isEmpty(uname)) {
                showToast("请输入手机号码");
                return;
            } else if (uname.length() != 11) {
                showToast("请输入完整手机号");
                return;
            } else if (TextUtils.isEmpty(code)) {
                showToast("请填写验证码");
                return;
            }
            // The first argument is 1 here and 0 in the first step, which verifies the current
            // number.
            ApiClient.getApi().verUserPhone(1, uname, code).enqueue(new MyCallback<Object>() {
                @Override
                public void onSuccess(Object dtos, String msg) {
                    // The number is changed only after the code check succeeds, because the two
                    // requests are chained rather than sent together.
                    ApiClient.getApi().editUserPhone(uname).enqueue(new MyCallback<Object>() {
                        @Override
                        public void onSuccess(Object dtos, String msg) {
                            // Updates the locally cached user, so screens that read Users see the
                            // new number without reloading.
                            Users.getInstance().setCellphone(uname);
                            gotoActivityForResult(ChangePhoneSuccessActivity.class, 101);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            showRequestError(code, msg);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code, msg);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used to open the success screen; any other result is
        // ignored.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Passes success back to the first step, which finishes when it gets RESULT_OK for
            // request 101.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // The button text is compared with its idle label. While a countdown is running the
            // text differs, so the button stays disabled and grey even after the number becomes
            // valid.
            if ("获取验证码".equals(mGetCode.getText().toString())) {
                mGetCode.setEnabled(true);
                mGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary));
                mGetCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellow50));
            } else {
                mGetCode.setEnabled(false);
                mGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mGetCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_graylight50));
            }
            if (!TextUtils.isEmpty(code)) {
                mSubmit.setEnabled(true);
                mSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellow99));
            } else {
                mSubmit.setEnabled(false);
                mSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellowlight99));
            }
        } else {
            // With no valid number the submit button is disabled, while the code button keeps
            // whatever state it last had.
            mSubmit.setEnabled(false);
            mSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellowlight99));
        }
    }
}
