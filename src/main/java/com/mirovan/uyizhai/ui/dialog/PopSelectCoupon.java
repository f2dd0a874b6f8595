/*
 * Shows a bottom-anchored popup listing coupons and lets the user pick at most one. Callers fill
 * it with setNewData, register a SelectListener, then call show, which dims the host activity
 * window; the dismiss listener restores full opacity. Toggling a row's checkbox updates the
 * selected flags on the Coupon items, reports the chosen coupon or null, and closes the popup.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.util.RecycleViewDivider;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券
 */
public class PopSelectCoupon extends PopupWindow {

  private Activity mContext;
  private View view;
  private QuickAdapter mAdapter;
  private RecyclerView mRecyclerView;
  /**
   * Optional; when null, checkbox taps still change the selection but nothing is reported and the
   * popup stays open.
   */
  private SelectListener mSelectListener;

  public PopSelectCoupon(Activity context) {
    super(context);
    mContext = context;
    LayoutInflater mLayoutInflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = mLayoutInflater.inflate(R.layout.pop_select_coupon, null);

    // Must run after the inflate, because init installs view as the content and attaches the touch
    // listener to it.
    init();

    mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new QuickAdapter();
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,
        1, CommonUtils.dp2px(mContext, 8), ContextCompat.getColor
        (mContext, R.color.recyclerDividerColor)));

  }

  public void setNewData(List<Coupon> list) {
    mAdapter.setNewData(list);
  }

  /**
   * Returns the adapter's own list, so callers can read which coupons carry the selected flag.
   */
  public List<Coupon> getData() {
    return mAdapter.getData();
  }


  /**
   * Dims before showing; the dismiss listener set in init undoes it.
   */
  public void show(View view) {
    backgroundAlpha(0.4f);
    showAtLocation(view, Gravity.BOTTOM, 0, 0);
  }

  public void setSelectListener(SelectListener selectListener) {
    this.mSelectListener = selectListener;
  }

  /**
   * 初始化
   */
  private void init() {
    this.setContentView(view);
    // 设置弹出窗体的View
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置弹出窗体的宽

    // 设置弹出窗体的高
    this.setHeight(CommonUtils.dp2px(mContext, 450));

    this.setOutsideTouchable(true);
    // 设置弹出窗体可获得焦点
    this.setFocusable(true);

    // PopupWindow needs a non-null background on older platform versions for outside touches and
    // the back key to dismiss it.
    this.setBackgroundDrawable(new BitmapDrawable());

    this.setAnimationStyle(android.R.style.Widget_KeyboardView);
    this.setOnDismissListener(() -> {
      backgroundAlpha(1f);
    });

    // 点击内容区域上方时关闭弹窗
    view.setOnTouchListener((v, event) -> {
      // Touch y is in root-view coordinates, so anything above the parent panel counts as the
      // dimmed area; e.g. with the panel top at 120px, a release at y=80 dismisses and one at
      // y=200 does not.
      int height = view.findViewById(R.id.parent).getTop();
      int y = (int) event.getY();
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (y < height) {
          dismiss();
        }
      }
      // Consumes every touch on the root so none reaches the views beneath.
      return true;
    });
  }

  public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
    lp.alpha = bgAlpha; // 0.0-1.0
    mContext.getWindow().setAttributes(lp);
  }

  protected class QuickAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public QuickAdapter() {
      super(R.layout.item_coupon_select, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
      helper.setText(R.id.money, item.getMoney())
          .setText(R.id.type, item.getName())
          .setText(R.id.tip, item.getMs())
          .setText(R.id.endLine, "有效期至：" + item.getEnd_time())
          .setChecked(R.id.checkbox, item.isSelected());
      CheckBox checkBox = helper.getView(R.id.checkbox);

      checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
        // Ignores changes not made by the user's finger, such as setChecked while a recycled row
        // is rebound, which would otherwise fire the listener left from its previous item.
        if (!buttonView.isPressed()) {
          return;
        }

        // Tapping the already selected coupon clears it and reports null, meaning no coupon.
        if (item.isSelected()) {
          item.setSelected(false);
          notifyDataSetChanged();
          if (mSelectListener != null) {
            mSelectListener.select(null);
            PopSelectCoupon.this.dismiss();
          }
        } else {
          // Marks only the tapped position; e.g. with item 1 selected and item 2 tapped, items 0
          // and 1 become false and item 2 true.
          for (int i = 0; i < getData().size(); i++) {
            QuickAdapter.this.getItem(i).setSelected(i == helper.getAdapterPosition());
          }
          notifyDataSetChanged();
          if (mSelectListener != null) {
            mSelectListener.select(item);
            PopSelectCoupon.this.dismiss();
          }
        }
      });
    }
  }

  public interface SelectListener {

    void select(Coupon coupon);
  }

}
