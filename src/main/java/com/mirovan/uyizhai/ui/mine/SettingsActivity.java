/*
 * Builds the settings screen. It shows the cached nickname, opens the nickname editor for a
 * result, opens the bind and message screens, and asks for confirmation in a popup before logging
 * out. The editor's reply comes back through onActivityResult under request code 100.
 */
package com.mirovan.uyizhai.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.model.bean.Users;
import com.mirovan.uyizhai.ui.dialog.PopLogout;

/**
 * 设置：昵称、账号绑定（手机号的绑定和更换也从那里进）、消息设置、退出登录
 */
public class SettingsActivity extends BaseActivity {

    private MenuItem mMenuNickName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("设置");
        mMenuNickName = findViewById(R.id.menuNickName);
        // If no user is loaded, getInstance returns an empty one and the subtext is set to null.
        mMenuNickName.setSubText(Users.getInstance().getNickName());
        mMenuNickName.setMenuClick(item -> gotoActivityForResult(AlterNickNameActivity.class, 100));
        ((MenuItem) findViewById(R.id.menuBind)).setMenuClick(item -> gotoActivity(BindSettingsActivity.class));
        ((MenuItem) findViewById(R.id.menuMessage)).setMenuClick(item -> gotoActivity(MessageSetActivity.class));
        findViewById(R.id.logout).setOnClickListener(v -> new PopLogout(mContext, () -> {
            // 清掉token和缓存的用户，回到"我的"页，它在onResume里按未登录显示
            App.getPref().put("access_token", "");
            // The next Users.getInstance() call builds a fresh empty user instead of returning the
            // old profile.
            Users.instance = null;
            finish();
        }).show(v));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the code passed at launch. data is read only on RESULT_OK, so a cancelled
        // edit leaves the subtext unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mMenuNickName.setSubText(data.getStringExtra("name"));
        }
    }
}
