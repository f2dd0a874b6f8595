/*
 * Base for fragments: it inflates the layout from getLayoutResId(), binds it with ButterKnife,
 * then calls initData() once the view exists. Every helper forwards to the hosting BaseActivity,
 * so the fragment shows the same toast, loading dialog, login check and error handling as its
 * activity.
 */
package com.mirovan.uyizhai.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment基类：getLayoutResId()给布局，initData()在视图绑定后调用。
 * 提示、加载框、跳转等都交给所在的BaseActivity。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    protected abstract int getLayoutResId();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context is the host activity; host() casts it later.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after onCreateView has bound the views, so initData can use them.
        initData(savedInstanceState);
    }

    private BaseActivity host() {
        // Valid only while the fragment is attached to a BaseActivity. Before onAttach, mContext
        // is null; under any other activity, the cast throws ClassCastException.
        return (BaseActivity) mContext;
    }

    protected boolean hasLogin() {
        return host().hasLogin();
    }

    protected void showToast(String msg) {
        host().showToast(msg);
    }

    protected void showLoadingDialog() {
        host().showLoadingDialog();
    }

    protected void dismissLoadingDialog() {
        host().dismissLoadingDialog();
    }

    protected void showRequestError(int code, String msg) {
        host().showRequestError(code, msg);
    }

    protected void gotoActivity(Class<?> cls) {
        host().gotoActivity(cls);
    }

    protected void gotoActivity(Class<?> cls, Bundle bundle) {
        host().gotoActivity(cls, bundle);
    }
}
