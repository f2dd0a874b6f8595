/*
 * Shows a horizontal strip of flash-sale goods in the home header. The constructor inflates the
 * layout, binds the views, bolds the title and attaches a horizontal RecyclerView with the inner
 * adapter, and setData later swaps in the goods list. Tapping the section layout or any single
 * item opens SeckillActivity, which receives no item data.
 */
package com.mirovan.uyizhai.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.util.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class Tab1Header2 extends RelativeLayout {

  @BindView(R.id.titleSeckill) TextView mTitleSeckill;
  @BindView(R.id.recyclerViewSeckill) RecyclerView mRecyclerViewSeckill;
  @BindView(R.id.more_seckill) LinearLayout mMoreSeckill;
  @BindView(R.id.layout_seckill) LinearLayout mLayoutSeckill;

  Context mContext;
  /**
   * Created once in the constructor, and setData depends on it already existing.
   */
  private AdapterSeckill mAdapterSeckill;

  public Tab1Header2(Context context) {
    this(context, null, 0);
  }

  public Tab1Header2(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Tab1Header2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    LayoutInflater.from(context).inflate(R.layout.header_tab2, this);
    ButterKnife.bind(this);
    CommonUtils.setBold(mTitleSeckill);

    LinearLayoutManager manager = new LinearLayoutManager(mContext);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerViewSeckill.setLayoutManager(manager);

    mRecyclerViewSeckill.setAdapter(mAdapterSeckill = new AdapterSeckill());

    mRecyclerViewSeckill
        .addItemDecoration(new MyDecoration(CommonUtils.dp2px(mContext, 8)));
  }

  /**
   * A null list is ignored and the current items stay. Any other list replaces all of them.
   */
  public void setData(List<Goods> list) {
    if (list != null) {
      mAdapterSeckill.setNewData(list);
    }
  }

  @OnClick({ R.id.layout_seckill }) public void bindClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.layout_seckill:
        intent = new Intent(mContext, SeckillActivity.class);
        mContext.startActivity(intent);
        break;
    }
  }

  /**
   * Renders one goods card per item, starting from an empty list until setData supplies data.
   */
  class AdapterSeckill extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public AdapterSeckill() {
      super(R.layout.item_tab1_seckill, new ArrayList<>());
    }

    @Override protected void convert(BaseViewHolder helper, Goods item) {
      RelativeLayout cell = helper.getView(R.id.cell);
      RecyclerView.LayoutParams layoutParams =
          (RecyclerView.LayoutParams) cell.getLayoutParams();

      // Only the first card gets a 16dp left margin. The others are set back to 0 because recycled
      // views may still carry the first card's margin.
      layoutParams.leftMargin =
          CommonUtils.dp2px(mContext, (helper.getAdapterPosition() == 0) ? 16 : 0);
      cell.setLayoutParams(layoutParams);

      CommonUtils.setCenterLine(helper.getView(R.id.price2));

      ImageLoader.loadUrlBorder((ImageView) helper.getView(R.id.img),
          item.getUrl_arr().getC(), 6);

      // The status label shows for status 1 or 2, with text chosen by that status, and the
      // qiangwanle view shows only for status 3. The two prices come from price and sale_price.
      helper.setGone(R.id.status,
          item.getSeckill_status() == 1 || item.getSeckill_status() == 2)
          .setGone(R.id.qiangwanle, item.getSeckill_status() == 3)
          .setText(R.id.status,
              (item.getSeckill_status() == 1 ? "未开始"
                  : item.getSeckill_status() == 2 ? "进行中" : ""))
          .setText(R.id.price, "￥" + item.getPrice())
          .setText(R.id.price2, "￥" + item.getSale_price())
          .setOnClickListener(R.id.cell, v -> {
            // The item is not passed on, so every card opens the same screen.
            Intent intent = new Intent(mContext, SeckillActivity.class);
            mContext.startActivity(intent);
          });
    }
  }
}
