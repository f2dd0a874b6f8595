/*
 * Wraps a plain Dialog showing an optional title, a message, and cancel and OK buttons. The chain
 * of constructors fills in an empty title and left alignment by default. The OK button calls the
 * caller's clickOk and then dismisses the dialog, while cancel, back and outside taps only dismiss
 * it. show, hide and dismiss pass straight to the wrapped dialog.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirovan.uyizhai.R;

public class DialogNormal {

    Context context;
    Dialog dialog;

    Dialogcallback dialogcallback;

    public DialogNormal(Context context, String content, Dialogcallback dialogcallback) {
        this(context, "", content, false, dialogcallback);
    }

    public DialogNormal(Context context, String content, boolean align, Dialogcallback dialogcallback) {
        this(context, "", content, align, dialogcallback);
    }

    public DialogNormal(Context context,  String strTitle, String strContent, Dialogcallback cb) {
        this(context, strTitle, strContent, false, cb);
    }

    /**
     * An empty or null title hides the title view completely. A true align centres the message,
     * otherwise it is left-aligned.
     */
    public DialogNormal(Context context,  String strTitle, String strContent, boolean align, Dialogcallback cb) {
        this.context = context;
        this.dialogcallback = cb;

        dialog = new Dialog(this.context, R.style.normal_dialog);
        dialog.setContentView(R.layout.dialog_normal);
        dialog.setCancelable(true);//点击空白、返回键弹窗是否消失
        dialog.setCanceledOnTouchOutside(true);//点击空白区域弹窗是否消失

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.message);
        title.setVisibility(TextUtils.isEmpty(strTitle) ? View.GONE : View.VISIBLE);

        title.setText(strTitle);
        content.setText(strContent);
        content.setGravity(align ? Gravity.CENTER : Gravity.LEFT);

        // 取消
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // 确定
        dialog.findViewById(R.id.ok).setOnClickListener(v -> {
            // clickOk runs before dismiss, so the callback still sees the dialog open while it
            // runs.
            if (dialogcallback != null) {
                dialogcallback.clickOk();
                dialog.dismiss();
            }
        });
    }

    /**
     * The callback receives only the OK press; a cancel does not call it.
     */
    public interface Dialogcallback {
        void clickOk();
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
