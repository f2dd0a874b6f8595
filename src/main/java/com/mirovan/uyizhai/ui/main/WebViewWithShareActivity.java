/*
 * Extends WebActivity so its menu shows a share icon instead of text; tapping that item opens a
 * PopShare popup built from the launching intent's url and title extras.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.ralvavik.trump.ui.common_activity.WebActivity;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.ui.dialog.PopShare;

/**
 * 带分享按钮的webview
 */
public class WebViewWithShareActivity extends WebActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.text);
        // Clearing the title leaves only the icon visible.
        menuItem.setTitle("");
        menuItem.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        new PopShare(this, getIntent().getStringExtra("url"), getIntent().getStringExtra("title"), "").show(findViewById(R.id.parent));
        // Returns false, so the click is not reported as consumed.
        return false;
    }
}
