/*
 * Binds Tab1Fragment's no-network panel, header bar, notify icon and search box, and sends clicks
 * from the notify icon, search box and check-network button to bindClick. unbind clears the fields
 * and listeners and may be called only once.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab1Fragment_ViewBinding<T extends Tab1Fragment> implements Unbinder {
    protected T target;

    private View notifyView;
    private View rootSearchView;
    private View checkNetView;

    @UiThread
    public Tab1Fragment_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // Views with no click handler are only looked up and assigned; findRequiredView fails if
        // the id is missing from the layout.
        target.mLayoutNoNet = Utils.findRequiredView(source, R.id.layout_noNet, "field 'mLayoutNoNet'");
        view = Utils.findRequiredView(source, R.id.notify, "field 'mNotify' and method 'bindClick'");
        target.mNotify = Utils.castView(view, R.id.notify, "field 'mNotify'", ImageView.class);
        notifyView = view;
        // Each clickable view gets its own debouncing listener, but all of them call bindClick,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindClick(p0);
            }
        });
        target.mLayoutHead = Utils.findRequiredView(source, R.id.layoutHead, "field 'mLayoutHead'");
        view = Utils.findRequiredView(source, R.id.root_search, "field 'mRootSearch' and method 'bindClick'");
        target.mRootSearch = Utils.castView(view, R.id.root_search, "field 'mRootSearch'", TextView.class);
        rootSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindClick(p0);
            }
        });
        // checkNet has no field and is kept only in checkNetView, so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.checkNet, "method 'bindClick'");
        checkNetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutNoNet = null;
        target.mNotify = null;
        target.mLayoutHead = null;
        target.mRootSearch = null;

        // Removing the listeners keeps the views from holding a reference to the old fragment.
        notifyView.setOnClickListener(null);
        notifyView = null;
        rootSearchView.setOnClickListener(null);
        rootSearchView = null;
        checkNetView.setOnClickListener(null);
        checkNetView = null;

        this.target = null;
    }
}
