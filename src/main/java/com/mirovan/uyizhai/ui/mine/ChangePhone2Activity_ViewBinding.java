/*
 * ButterKnife binding for the new-number screen. The constructor looks up the four views in
 * source, assigns them to the activity's fields, and routes clicks on the code and submit views to
 * bindclick through debouncing listeners. unbind reverses this once, clearing the fields and
 * listeners; a second call throws.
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
import com.mirovan.uyizhai.view.EditTextWithDel;

/**
 * @desc 动态绑定
 */
public class ChangePhone2Activity_ViewBinding<T extends ChangePhone2Activity> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can detach the click listeners after the activity's fields are nulled.
     */
    private View mGetCodeView;
    private View mSubmitView;

    @UiThread
    public ChangePhone2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, using
        // the description to name the field.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditTextWithDel.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
        View getCodeView = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'bindclick'");
        target.mGetCode = Utils.castView(getCodeView, R.id.getCode, "field 'mGetCode'", TextView.class);
        mGetCodeView = getCodeView;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // does not fire bindclick twice.
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindclick(v);
            }
        });
        View submitView = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'bindclick'");
        target.mSubmit = Utils.castView(submitView, R.id.submit, "field 'mSubmit'", Button.class);
        mSubmitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhone = null;
        target.mCode = null;
        target.mGetCode = null;
        target.mSubmit = null;
        // Listeners are removed so these views no longer hold a reference back to the activity.
        mGetCodeView.setOnClickListener(null);
        mGetCodeView = null;
        mSubmitView.setOnClickListener(null);
        mSubmitView = null;
        this.target = null;
    }
}
