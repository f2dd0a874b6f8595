/*
 * Sets up a refund request form with three menu rows. Each row opens a popup whose callback writes
 * the chosen value into that row's subtext, so the rows only show the choices made.
 */
package com.mirovan.uyizhai.ui.order;

import android.os.Bundle;

import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.ui.dialog.PopTuiReseaon;
import com.mirovan.uyizhai.ui.dialog.PopTuiStatus;
import com.mirovan.uyizhai.ui.dialog.PopTuiType;

/**
 * 申请退款/售后：选服务类型、货物状态、退款原因（接口里没有提交退款申请的方法）
 */
public class ApplyTuiActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_apply_tui);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("申请退款");
        MenuItem type = findViewById(R.id.menuType);
        MenuItem status = findViewById(R.id.menuStatus);
        MenuItem reason = findViewById(R.id.menuReason);
        // The callback's boolean picks the label: true shows refund only, false shows return and
        // refund.
        type.setMenuClick(item -> new PopTuiType(this, isSeal -> type.setSubText(isSeal ? "仅退款" : "退货退款")).show(item));
        // true shows goods not received, false shows goods received.
        status.setMenuClick(item -> new PopTuiStatus(this, isSeal -> status.setSubText(isSeal ? "未收到货" : "已收到货")).show(item));
        // reason::setSubText writes the chosen reason text straight into the row.
        reason.setMenuClick(item -> new PopTuiReseaon(this, reason::setSubText).show(item));
    }
}
