/*
 * Shows a bottom-anchored popup with a list of rows and a submit button. The constructor builds
 * the popup, fills the list from CommonUtils.mock, and wires submit to pass the constant "1" to
 * the BtnClick callback and then dismiss. show dims the host activity window, and the dismiss
 * listener set in init restores it.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;

import java.util.ArrayList;

/**
 * 退货 退款申请弹窗
 */

public class PopTuiReseaon extends PopupWindow {

  private Activity mContext;
  private View view;

  /**
   * Receives the reason string when submit is pressed.
   */
  public interface BtnClick {

    void submit(String reseaon);
  }

  public PopTuiReseaon(Activity context, BtnClick btnClick) {
    super(context);
    mContext = context;

    LayoutInflater mLayoutInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = mLayoutInflater.inflate(R.layout.pop_tui_reseaon, null);

    // Runs before the RecyclerView lookup so the content view and touch handling are in place
    // first.
    init();

    mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new QuickAdapter();
    mRecyclerView.setAdapter(mAdapter);

    view.findViewById(R.id.submit).setOnClickListener(v -> {
      // With a null callback, submit does nothing and the popup stays open.
      if (btnClick != null) {
        btnClick.submit("1");
        dismiss();
      }
    });
    // The list only sets the row count; each row's text comes from convert, not from these values.
    mAdapter.setNewData(CommonUtils.mock());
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
      // e.g. with the panel top at 250px, a release at y=100 closes it.
      int height = view.findViewById(R.id.parent).getTop();
      int y = (int) event.getY();
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (y < height) {
          dismiss();
        }
      }
      // Consumes every touch on the root.
      return true;
    });

  }

  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
    lp.alpha = bgAlpha; // 0.0-1.0
    mContext.getWindow().setAttributes(lp);
  }

  private RecyclerView mRecyclerView;
  private QuickAdapter mAdapter;

  class QuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickAdapter() {
      super(R.layout.item_tui_reseaon_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
      // setGone with false hides the select view, so no row shows a selection mark.
      helper.setText(R.id.name, "111")
          .setGone(R.id.select, false);
    }
  }
}
