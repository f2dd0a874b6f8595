/*
 * Base for all screens. onCreate fixes the order of the setup steps, and subclasses supply only
 * the layout and data hooks. Every live activity is tracked in ActivityManager from creation to
 * destruction. The class owns one lazily created loading dialog and offers toast, navigation and
 * login helpers, which BaseFragment forwards to. Request failures go through showRequestError,
 * which closes the dialog, shows the message and sends the user to the login screen on code 3.
 */
package com.mirovan.uyizhai.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvavik.trump.util.ActivityManager;
import com.ralvavik.trump.util.ToastUtil;
import com.ralvavik.trump.widget.permission.PermissionReq;
import com.ralvavik.trump.widget.statusbar.StatusBarUtil;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.ui.main.LoginActivity;

/**
 * Activity基类：子类在setContentView()里设布局，在initData()里初始化。
 * 布局里有id为toolbar的Toolbar时，它就是ActionBar，菜单点击交给onMenuItemClick，返回键结束页面。
 */
public abstract class BaseActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreate before any hook runs, so subclasses and showToast can use it from
     * setContentView() onward.
     */
    protected Context mContext;
    /**
     * Created on the first showLoadingDialog() call and reused for the rest of the activity's
     * life.
     */
    private Dialog mLoadingDialog;

    protected abstract void setContentView();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with popActivity in onDestroy, so the manager's stack holds exactly the
        // activities between those two calls.
        ActivityManager.getActivityManager().pushActivity(this);
        // The subclass layout must be in place before ButterKnife.bind and findViewById below,
        // because both look up views in it.
        setContentView();
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, setStatusBarColor()), 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar shows its own title view, which initTitle fills, so the built-in
            // ActionBar title is hidden.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up arrow simply finishes this activity.
            toolbar.setNavigationOnClickListener(v -> finish());
            // 必须在setSupportActionBar之后设置，否则会被ActionBar自己的监听覆盖
            toolbar.setOnMenuItemClickListener(this);
        }
        // Runs last, so subclasses can rely on bound views, the status bar colour and the toolbar
        // already being set.
        initData(savedInstanceState);
    }

    /**
     * 状态栏颜色（颜色资源id）
     */
    public int setStatusBarColor() {
        // Subclasses override this to return a different colour resource; onCreate reads it once.
        return R.color.theme_color;
    }

    protected void initTitle(String title) {
        // The layout must contain a view with id toolbar_title; otherwise findViewById returns
        // null and setText throws NullPointerException.
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports the item as unhandled; subclasses override this to act on their
        // own menu items.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionReq so that requests it started receive their grant
        // results.
        PermissionReq.onRequestPermissionsResult(requestCode, grantResults);
    }

    protected void addFragment(Fragment fragment, int containerId, String tag) {
        // commitAllowingStateLoss lets the transaction go through even after onSaveInstanceState,
        // where commit() would throw IllegalStateException. The fragment may then be missing if
        // the activity is later restored from saved state.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    protected boolean hasLogin() {
        // A non-empty stored access_token counts as logged in; a missing key reads as the empty
        // default and counts as logged out.
        return !TextUtils.isEmpty(App.getPref().getString("access_token", ""));
    }

    protected void showToast(String msg) {
        ToastUtil.show(mContext, msg);
    }

    protected void showLoadingDialog() {
        // Built only once; later calls show the same dialog again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.normal_dialog);
            mLoadingDialog.setContentView(new ProgressBar(this));
            // Touches outside the dialog do not dismiss it, but the back key still can, because
            // the dialog stays cancelable.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden, so callers need
        // not track its state.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 请求失败：关掉加载框并提示；未登录时跳登录页
     */
    protected void showRequestError(int code, String msg) {
        dismissLoadingDialog();
        showToast(msg);
        if (code == 3) { // 服务器的"请先登录"（未登录或token失效）
            LoginActivity.start(mContext, true);
        }
    }

    protected void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void gotoActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    protected void gotoActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    protected void gotoActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // before the activity goes away.
        dismissLoadingDialog();
        ActivityManager.getActivityManager().popActivity(this);
        super.onDestroy();
    }
}
