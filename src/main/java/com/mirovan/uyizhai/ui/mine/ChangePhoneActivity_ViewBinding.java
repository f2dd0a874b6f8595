/*
 * ButterKnife binding for the first phone-change screen. It looks up the code field, next button,
 * send-code view and masked-number label in source and stores them in the activity. Clicks on next
 * and send-code go to bindCLick with debouncing. unbind clears those fields and listeners once;
 * calling it again throws.
 */
package com.mirovan.uyizhai.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

/**
 * @desc 动态绑定
 */
public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {

    protected T target;

    /**
     * These references are held only so unbind can remove the click listeners.
     */
    private View mNextView;
    private View mSendCodeView;

    @UiThread
    public ChangePhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
        // findRequiredView throws when the id is absent, and the description names both the field
        // and the method for that message.
        View nextView = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'bindCLick'");
        target.mNext = Utils.castView(nextView, R.id.next, "field 'mNext'", Button.class);
        mNextView = nextView;
        // Debouncing ignores rapid repeat taps, so one tap sends one verify request.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindCLick(v);
            }
        });
        View sendCodeView = Utils.findRequiredView(source, R.id.sendCode, "field 'mSendCode' and method 'bindCLick'");
        target.mSendCode = Utils.castView(sendCodeView, R.id.sendCode, "field 'mSendCode'", TextView.class);
        mSendCodeView = sendCodeView;
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindCLick(v);
            }
        });
        // The label has no click handler, so only its field is set, and unbind only nulls it.
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCode = null;
        target.mNext = null;
        target.mSendCode = null;
        target.mPhoneNum = null;
        mNextView.setOnClickListener(null);
        mNextView = null;
        mSendCodeView.setOnClickListener(null);
        mSendCodeView = null;
        this.target = null;
    }
}
