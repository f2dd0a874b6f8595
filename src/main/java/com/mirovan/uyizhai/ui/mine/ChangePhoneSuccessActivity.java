/*
 * Final screen of the phone change: its submit button sets RESULT_OK and finishes, which the
 * new-number screen passes on so that both earlier steps close.
 */
package com.mirovan.uyizhai.ui.mine;

import android.os.Bundle;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;

/**
 * 功能描述：修改手机号成功页面
 */
public class ChangePhoneSuccessActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_phone_success);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("更换手机号");
        findViewById(R.id.submit).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
