/*
 * Shows a bottom-anchored share sheet for one link. The url, title and content given to the
 * constructor are captured by each target button's click handler, which passes them to
 * UmengUtil.share with that button's SHARE_MEDIA target and then dismisses. While shown, the host
 * activity window is dimmed to 0.4 alpha, and dismissing restores it.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.util.UmengUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 */

public class PopShare extends PopupWindow {

  private Activity mContext;
  private View view;

  /**
   * The Activity is needed both to inflate the layout and to reach the window whose alpha
   * backgroundAlpha changes.
   */
  public PopShare(Activity context, String url, String title, String content) {
    super(context);
    mContext = context;
    LayoutInflater mLayoutInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = mLayoutInflater.inflate(R.layout.pop_share, null);

    init();

    // Cancel only closes the sheet; the dismiss listener then restores the dimming.
    view.findViewById(R.id.cancel).setOnClickListener(v -> {
      dismiss();
    });

    view.findViewById(R.id.wechat).setOnClickListener(v -> {
      //分享给微信好友.
      UmengUtil.share(context, SHARE_MEDIA.WEIXIN, title, content, url);
      dismiss();
    });
    view.findViewById(R.id.wechat_pyq).setOnClickListener(v -> {
      //分享给微信朋友圈.
      UmengUtil.share(context, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url);
      dismiss();
    });
    view.findViewById(R.id.alipay).setOnClickListener(v -> {
      //分享给支付宝.
      UmengUtil.share(context, SHARE_MEDIA.ALIPAY, title, content, url);
      dismiss();

    });
    view.findViewById(R.id.qq).setOnClickListener(v -> {
      //分享给QQ.
      UmengUtil.share(context, SHARE_MEDIA.QQ, title, content, url);
      dismiss();

    });
  }

  /**
   * Dims before showing; both gravity flags pin the sheet to the bottom centre of the window.
   */
  public void show(View view) {
    backgroundAlpha(0.4f);
    showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  /**
   * 初始化
   */
  @SuppressWarnings("deprecation")
  private void init() {
    this.setContentView(view);
    // 设置弹出窗体的View
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置弹出窗体的宽
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // 设置弹出窗体的高

    this.setOutsideTouchable(true);
    // 设置弹出窗体可获得焦点
    this.setFocusable(true);

    // A non-null background lets outside touches and the back key dismiss the popup on older
    // platform versions.
    this.setBackgroundDrawable(new BitmapDrawable());

    this.setAnimationStyle(android.R.style.Widget_KeyboardView);
    this.setOnDismissListener(() -> backgroundAlpha(1f));

    // 点击内容区域上方时关闭弹窗
    view.setOnTouchListener((v, event) -> {
      // Touch y is in root-view coordinates, so a release above the parent panel's top edge
      // dismisses; e.g. with the panel top at 300px, a release at y=150 dismisses.
      int height = view.findViewById(R.id.parent).getTop();
      int y = (int) event.getY();
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (y < height) {
          dismiss();
        }
      }
      // Consumes every touch on the root, including those inside the panel that no child handles.
      return true;
    });

  }

  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
    lp.alpha = bgAlpha; // 0.0-1.0
    mContext.getWindow().setAttributes(lp);
  }

}
