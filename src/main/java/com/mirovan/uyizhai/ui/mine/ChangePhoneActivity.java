/*
 * First step of changing the account phone. It shows the current number masked, sends an SMS code
 * to that number, and verifies the code with verUserPhone type 0. On success it opens the
 * new-number screen for request 101. It finishes when that screen reports RESULT_OK, so going back
 * after a completed change skips this step. Only the code field is watched, and it toggles the
 * next button between its enabled and disabled look.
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

import java.util.List;

/**
 * 功能描述：修改手机号
 */
public class ChangePhoneActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.phoneNum)
    TextView mPhoneNum;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.sendCode)
    TextView mSendCode;
    @BindView(R.id.next)
    Button mNext;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("更换手机号");
        mCode.addTextChangedListener(this);
        // The number comes from the cached Users singleton and is never typed in on this screen.
        String phone = Users.getInstance().getCellphone();
        // Keeps the first three characters and everything from index 7 on: "13800138000" becomes
        // "138****8000". The number needs at least 7 characters, otherwise substring throws.
        mPhoneNum.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
    }

    @OnClick({R.id.sendCode, R.id.next})
    public void bindCLick(View view) {
        switch (view.getId()) {
            case R.id.sendCode:
                // Nothing is validated before sending; the code always goes to the cached number.
                ApiClient.getApiMine().sendSms(Users.getInstance().getCellphone()).enqueue(new MyCallback<List<EmptyBean>>() {
                    @Override
                    public void onSuccess(List<EmptyBean> dtos, String msg) {
                        // The countdown starts only after a successful send, so a failed request
                        // leaves the button usable.
                        new CountDownUtils(mSendCode).start();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
                break;
            case R.id.next:
                String code = mCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请填写验证码");
                    return;
                }
                // Type 0 pairs with the current number, while the next screen uses 1 with the new
                // number.
                ApiClient.getApi().verUserPhone(0, Users.getInstance().getCellphone(), code).enqueue(new MyCallback<Object>() {
                    @Override
                    public void onSuccess(Object dtos, String msg) {
                        // The next step opens only after the current number is verified.
                        gotoActivityForResult(ChangePhone2Activity.class, 101);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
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
        // s is the code field's text, the only watched field. Unlike the value read in bindCLick,
        // it is not trimmed, so a space-only entry enables the button and is then rejected by the
        // empty check on tap.
        if (TextUtils.isEmpty(s.toString())) {
            mNext.setEnabled(false);
            mNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellowlight4));
        } else {
            mNext.setEnabled(true);
            mNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_yellow4));
        }
    }
}
