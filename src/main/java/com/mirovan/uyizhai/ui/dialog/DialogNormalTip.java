/*
 * Wraps a plain Dialog that shows an optional title over a message. It has no buttons, so it
 * closes only through the back key, an outside tap or the caller's dismiss. An empty or null title
 * hides the title view. show, hide and dismiss forward to the inner dialog.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirovan.uyizhai.R;

public class DialogNormalTip {

    Context context;
    Dialog dialog;

    /**
     * Uses an empty title, so only the message is visible.
     */
    public DialogNormalTip(Context context, String content) {
        this(context, "", content);
    }

    public DialogNormalTip(Context context, String strTitle, String strContent) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.normal_dialog);
        dialog.setContentView(R.layout.dialog_norml_tip);
        dialog.setCancelable(true);//点击空白、返回键弹窗是否消失
        dialog.setCanceledOnTouchOutside(true);//点击空白区域弹窗是否消失

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        title.setVisibility(TextUtils.isEmpty(strTitle) ? View.GONE : View.VISIBLE);

        title.setText(strTitle);
        content.setText(strContent);

    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
