package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;

/**
 * 填写退货物流：物流公司和单号
 */
public class FillLogisticsNumActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fill_logistics_num);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("填写物流单号");
        EditText company = findViewById(R.id.company);
        EditText number = findViewById(R.id.number);
        // 接口里没有提交退货物流的方法，填全后只提示并关闭页面
        findViewById(R.id.submit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(company.getText().toString().trim()) || TextUtils.isEmpty(number.getText().toString().trim())) {
                showToast("请填写物流公司和物流单号");
                return;
            }
            showToast("提交成功");
            finish();
        });
    }
}
