/*
 * Shows a bottom-anchored popup offering two mutually exclusive choices, left and right, each
 * backed by a CheckBox, plus a submit button. Tapping a side's row checks its box and clears the
 * other; submit sends true to BtnClick when the left box is checked and then dismisses. show dims
 * the host activity window and dismissing restores it.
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
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.mirovan.uyizhai.R;

/**
 * 物流状态弹窗
 */

public class PopTuiStatus extends PopupWindow {

  private Activity mContext;
  private View view;

  /**
   * Until a row is tapped, their checked states come from the layout.
   */
  private CheckBox mCheckBoxL, mCheckBoxR;

  public interface BtnClick {

    void submit(boolean isSeal);
  }

  public PopTuiStatus(Activity context, BtnClick btnClick) {
    super(context);
    mContext = context;

    LayoutInflater mLayoutInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = mLayoutInflater.inflate(R.layout.pop_tui_status, null);

    init();

    mCheckBoxL = (CheckBox) view.findViewById(R.id.checkL);
    mCheckBoxR = (CheckBox) view.findViewById(R.id.checkR);

    // Exclusivity is kept only by these two row handlers; the boxes have no listener here.
    view.findViewById(R.id.left).setOnClickListener(v -> {
      mCheckBoxL.setChecked(true);
      mCheckBoxR.setChecked(false);
    });
    view.findViewById(R.id.right).setOnClickListener(v -> {
      mCheckBoxL.setChecked(false);
      mCheckBoxR.setChecked(true);
    });
    view.findViewById(R.id.submit).setOnClickListener(v -> {
      if (btnClick != null) {
        // If neither box is checked, the callback gets false, the same as choosing right; with a
        // null callback nothing happens.
        btnClick.submit(mCheckBoxL.isChecked());
        dismiss();
      }
    });

  }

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
      // In root-view coordinates, a release above the parent panel's top edge closes the popup;
      // e.g. with the panel top at 200px, a release at y=90 closes it.
      int height = view.findViewById(R.id.parent).getTop();
      int y = (int) event.getY();
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (y < height) {
          dismiss();
        }
      }
      // Consumes all touches on the root.
      return true;
    });

  }

  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
    lp.alpha = bgAlpha; // 0.0-1.0
    mContext.getWindow().setAttributes(lp);
  }

}
