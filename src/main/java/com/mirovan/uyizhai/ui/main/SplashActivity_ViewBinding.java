/*
 * Binds the view R.id.img to SplashActivity.mImg and sends its clicks to imgClick through a
 * debouncing listener. unbind undoes both and may be called only once.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    private View imgView;

    @UiThread
    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout has no R.id.img, and the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'imgClick'");
        target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageView.class);
        imgView = view;
        // DebouncingOnClickListener ignores taps that arrive while an earlier click is still being
        // handled, which limits repeated imgClick calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImg = null;

        imgView.setOnClickListener(null);
        imgView = null;

        this.target = null;
    }
}
