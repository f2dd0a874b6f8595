/*
 * Settings screen with three switches for push messages: receive at all, notification sound and
 * notification vibration. initData attaches this activity as the switches' listener, then sets
 * their starting state. The first switch reads the "msg_accept" pref, which defaults to on. The
 * other two read PushAgent's current sound and vibrate values, where 1 means on. onCheckedChanged
 * stores each change in the App prefs and applies it to the Umeng PushAgent.
 */
package com.mirovan.uyizhai.ui.mine;

import android.os.Bundle;

import butterknife.BindView;

import com.ralvavik.trump.widget.commonview.SwitchButton;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.base.BaseActivity;
import com.socks.library.KLog;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class MessageSetActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

    @BindView(R.id.switch1)
    SwitchButton mSwitchButton1;
    @BindView(R.id.switch2)
    SwitchButton mSwitchButton2;
    @BindView(R.id.switch3)
    SwitchButton mSwitchButton3;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_set);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("消息设置");
        mSwitchButton1.setOnCheckedChangeListener(this);
        mSwitchButton2.setOnCheckedChangeListener(this);
        mSwitchButton3.setOnCheckedChangeListener(this);
        mSwitchButton1.setChecked(App.getPref().getBoolean("msg_accept",true));
        // Only a value of 1 shows the switch as on, so the 2 that onCheckedChanged writes for
        // "off" reads back as unchecked.
        mSwitchButton2.setChecked(PushAgent.getInstance(getApplication()).getNotificationPlaySound() == 1);
        mSwitchButton3.setChecked(PushAgent.getInstance(getApplication()).getNotificationPlayVibrate() == 1);
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        switch (button.getId()){
            case R.id.switch1:
                // The pref is written before the enable or disable call, and the callbacks only
                // log the outcome, so the stored value follows the switch whether or not the call
                // succeeds.
                App.getPref().put("msg_accept",isChecked);
                if (isChecked) {
                    PushAgent.getInstance(getApplication()).enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            KLog.d("enable sucess");
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            KLog.d("enable failure");
                        }
                    });
                } else {
                    PushAgent.getInstance(getApplication()).disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            KLog.d("disable success");
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            KLog.d("disable failure");
                        }
                    });
                }

                break;
            case R.id.switch2:
                // Sound and vibration changes both stamp the keys "1" and "all" with the current
                // time in milliseconds, stored as a string. Nothing in this class reads them back.
                App.getPref().put("1","" + System.currentTimeMillis());
                App.getPref().put("all","" + System.currentTimeMillis());
                if (isChecked) {
                    // 1 means on and 2 means off, both for the "msg_sound" pref and for PushAgent.
                    // On the next visit initData reads only PushAgent's value.
                    App.getPref().put("msg_sound",1);
                    PushAgent.getInstance(getApplication()).setNotificationPlaySound(1);
                } else {
                    App.getPref().put("msg_sound",2);
                    PushAgent.getInstance(getApplication()).setNotificationPlaySound(2);
                }
                break;
            case R.id.switch3:
                App.getPref().put("1","" + System.currentTimeMillis());
                App.getPref().put("all","" + System.currentTimeMillis());
                if (isChecked) {
                    App.getPref().put("msg_vibrate",1);
                    PushAgent.getInstance(getApplication()).setNotificationPlayVibrate(1);
                } else {
                    App.getPref().put("msg_vibrate",2);
                    PushAgent.getInstance(getApplication()).setNotificationPlayVibrate(2);
                }
                break;
        }
    }
}
