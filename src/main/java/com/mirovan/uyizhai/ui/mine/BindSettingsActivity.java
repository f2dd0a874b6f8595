/*
 * Shows and changes which login methods are bound to the account: phone, WeChat and QQ. initData
 * registers this class as the click handler for the three rows and starts load. load fetches the
 * user from the server, replaces the Users singleton, and writes each row's subtext. click reads
 * those subtexts to choose an action, so the displayed labels act as the screen's binding state.
 * Third-party bind and unbind are allowed only while the phone row shows a number, and bind and
 * unbind update their row's label on success.
 */
package com.mirovan.uyizhai.ui.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import butterknife.BindView;

import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Users;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 设置——账号绑定
 */
public class BindSettingsActivity extends BaseActivity implements MenuItem.MenuClick {
    @BindView(R.id.menuBindPhone)
    MenuItem mMenuBindPhone;
    @BindView(R.id.menuBindWechat)
    MenuItem mMenuBindWechat;
    @BindView(R.id.menuBindQQ)
    MenuItem mMenuBindQQ;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_settings);
    }

    @Override
    public void onResume() {
        // This re-reads the phone from the singleton each time the screen comes to the front, so
        // the row reflects whatever Users holds at that moment.
        super.onResume();
        String phone = Users.getInstance().getCellphone();
        if (TextUtils.isEmpty(phone)) {
            mMenuBindPhone.setSubText("未绑定");
        } else {
            // This masks the middle digits. For example, "13812345678" becomes "138" + "****" +
            // "5678" = "138****5678".
            mMenuBindPhone.setSubText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("账号绑定");
        mMenuBindPhone.setMenuClick(this);
        mMenuBindWechat.setMenuClick(this);
        mMenuBindQQ.setMenuClick(this);
        load();
    }

    /**
     * 从服务器拉数据更新当前界面
     */
    private void load() {
        showLoadingDialog();
        ApiClient.getApi().getUserInfo().enqueue(new MyCallback<Users>() {
            @Override
            public void onSuccess(Users data, String msg) {
                dismissLoadingDialog();
                // This replaces the app-wide singleton with the server copy, so other screens
                // reading Users.getInstance() see the fresh data.
                Users.instance = data;

                String phone = Users.getInstance().getCellphone();
                if (TextUtils.isEmpty(phone)) {
                    mMenuBindPhone.setSubText("未绑定");
                } else {
                    mMenuBindPhone.setSubText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                }
                Users.BindBean bindBean = data.getBind();
                // Only the value 1 counts as bound; any other value is shown as unbound.
                if (bindBean.getQq() == 1) {
                    mMenuBindQQ.setSubText("已绑定");
                    mMenuBindQQ.setSubTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                } else {
                    mMenuBindQQ.setSubText("未绑定");
                    mMenuBindQQ.setSubTextColor(ContextCompat.getColor(mContext, R.color.text_four));
                }
                if (bindBean.getWx() == 1) {
                    mMenuBindWechat.setSubText("已绑定");
                    mMenuBindWechat.setSubTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                } else {
                    mMenuBindWechat.setSubText("未绑定");
                    mMenuBindWechat.setSubTextColor(ContextCompat.getColor(mContext, R.color.text_four));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    @Override
    public void click(MenuItem view) {
        switch (view.getId()) {
            case R.id.menuBindPhone:
                // The choice depends on the row's displayed text, not on Users, so it follows what
                // load, bind or unbind last wrote.
                if ("未绑定".equals(mMenuBindPhone.getSubText())) {
                    gotoActivity(BindPhoneActivity.class);
                } else {
                    // An already bound phone is changed rather than bound again, after the user
                    // confirms.
                    new DialogNormal(mContext, "是否更换手机号", true, () -> gotoActivity(ChangePhoneActivity.class)).show();
                }
                break;
            case R.id.menuBindWechat:
                if ("未绑定".equals(mMenuBindWechat.getSubText())) {
                    if (canbind()) {
                        bind(SHARE_MEDIA.WEIXIN);
                    } else {
                        new DialogNormal(mContext, "绑定微信账号需要先绑定手机号，\n确定要先绑定手机号吗？", true, () -> gotoActivity(BindPhoneActivity.class)).show();
                    }
                } else if ("已绑定".equals(mMenuBindWechat.getSubText())) {
                    // When canUnbind is false, the click shows no dialog and no message.
                    if (canUnbind()) {
                        new DialogNormal(mContext, "解绑会影响微信登录一宅，\n确定要解绑微信账号吗？", true, () -> unbind("wx")).show();
                    }
                }
                break;
            case R.id.menuBindQQ:
                if ("未绑定".equals(mMenuBindQQ.getSubText())) {
                    if (canbind()) {
                        bind(SHARE_MEDIA.QQ);
                    } else {
                        new DialogNormal(mContext, "绑定QQ账号需要先绑定手机号，\n确定要先绑定手机号吗？", true, () -> gotoActivity(BindPhoneActivity.class)).show();
                    }
                } else if ("已绑定".equals(mMenuBindQQ.getSubText())) {
                    if (canUnbind()) {
                        new DialogNormal(mContext, "解绑会影响QQ登录一宅，\n确定要解绑QQ账号吗？", true, () -> unbind("qq")).show();
                    }
                }
                break;
        }
    }

    /**
     * 授权并绑定
     */
    private void bind(final SHARE_MEDIA share_media) {
        UMShareAPI mShareAPI = UMShareAPI.get(mContext);
        // The social SDK authorizes with the chosen platform and returns the user's info map, from
        // which the token and uid are passed to bindThird.
        mShareAPI.getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String token = map.get("access_token");
                String unionKey = map.get("uid");
                // Any platform other than WEIXIN is sent as "qq"; this method is only called with
                // WEIXIN or QQ.
                final String type = share_media == SHARE_MEDIA.WEIXIN ? "wx" : "qq";
                ApiClient.getApiMine().bindThird(type, unionKey, token).enqueue(new MyCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        dismissLoadingDialog();
                        showToast(msg);
                        // The type string chosen above also decides which row is switched to
                        // "已绑定".
                        if ("wx".equals(type)) {
                            mMenuBindWechat.setSubText("已绑定");
                            mMenuBindWechat.setSubTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                        } else if ("qq".equals(type)) {
                            mMenuBindQQ.setSubText("已绑定");
                            mMenuBindQQ.setSubTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showRequestError(code, msg);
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
                // A cancelled authorization only closes the dialog, with no toast.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 解绑
     */
    private void unbind(final String type) {
        showLoadingDialog();
        ApiClient.getApiMine().unBind(type).enqueue(new MyCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                dismissLoadingDialog();
                showToast(msg);
                // Only "wx" and "qq" update a row; any other type still calls the server but
                // leaves the labels unchanged.
                if ("wx".equals(type)) {
                    mMenuBindWechat.setSubText("未绑定");
                    mMenuBindWechat.setSubTextColor(ContextCompat.getColor(mContext, R.color.text_four));
                } else if ("qq".equals(type)) {
                    mMenuBindQQ.setSubText("未绑定");
                    mMenuBindQQ.setSubTextColor(ContextCompat.getColor(mContext, R.color.text_four));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    private boolean canUnbind() {
        // This returns true when the phone row shows anything other than "未绑定" after trimming,
        // such as a masked number.
        return !"未绑定".equals(mMenuBindPhone.getSubText().trim());
    }

    private boolean canbind() {
        // This uses the same test as canUnbind: a third-party account can be bound only while a
        // phone is shown as bound.
        return !"未绑定".equals(mMenuBindPhone.getSubText().trim());
    }
}
