/*
 * Builds the placeholder views shown when a list has no content, each inflated without a parent
 * from its own layout. The coupon and collection views send the user to the main screen, and the
 * address view opens the address editor. The order, cart and search views carry no click handling.
 */
package com.mirovan.uyizhai.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.ui.dialog.DialogAddrEdit;
import com.mirovan.uyizhai.ui.main.MainActivity;

public class EmptyViewUtil {


    public static View getEmptyView(Context context, int layoutResId) {
        return null;
    }


    public static View getEmptyMyCoupon(Context context){
        // With a null root, the layout_ attributes on the layout's root element are not applied
        // until the caller adds the view to a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_no_coupon,null);
        // The listener captures the context passed in, so the view keeps that context referenced
        // for as long as the view lives.
        view.findViewById(R.id.back2Home).setOnClickListener(view1 -> {
            MainActivity.start(context);
        });
        return view;
    }

    public static View getEmptyMyCoullect(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.empty_no_collect,null);
        view.findViewById(R.id.see).setOnClickListener(v->{
            MainActivity.start(context);
        });
        return view;
    }

    public static View getEmptyMyAddressList(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.empty_no_address,null);
        view.findViewById(R.id.addNow).setOnClickListener(v->{
            // The editor is opened with null as its second argument, from the same context that
            // inflated this view.
            DialogAddrEdit.show(context,null);
        });
        return view;
    }

    public static View getEmptyMyOrder(Context context){
        return LayoutInflater.from(context).inflate(R.layout.empty_no_order,null);

    }

    public static View getEmptyShopCart(Context context){
        return LayoutInflater.from(context).inflate(R.layout.empty_no_shopcart,null);

    }


    public static View getEmptySearch(Context context){
        return LayoutInflater.from(context).inflate(R.layout.empty_no_search,null);
    }







}
