/*
 * Generated view binding for DetailSeckillActivity: it finds the required buy button, assigns it
 * to mActionBuy and routes its clicks to bindCLick. unbind clears the field and the listener after
 * the base binding unbinds.
 */
package com.mirovan.uyizhai.ui.goods;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class DetailSeckillActivity_ViewBinding<T extends DetailSeckillActivity> extends DetailBaseActivity_ViewBinding<T> {
	@UiThread
	public DetailSeckillActivity_ViewBinding(T target, View source) {
		super(target, source);
		View view = Utils.findRequiredView(source, R.id.actionBuy, "field 'mActionBuy' and method 'bindCLick'");
		target.mActionBuy = Utils.castView(view, R.id.actionBuy, "field 'mActionBuy'", TextView.class);
		viewActionBuy = view;
		// A debouncing listener drops rapid repeat taps, so one burst of taps calls bindCLick only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.bindCLick(clickedView);
			}
		});
	}

	private View viewActionBuy;

	@Override public void unbind() {
		DetailSeckillActivity target = this.target;

		super.unbind();
		target.mActionBuy = null;

		// Removing the listener means the view no longer holds a path back to the activity.
		viewActionBuy.setOnClickListener(null);
		viewActionBuy = null;
	}
}
