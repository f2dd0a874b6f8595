/*
 * Shows a two-card group-buy section in the home header. setData copies the first two goods into
 * the left and right cards and remembers each item's collage id. bindClick opens the detail screen
 * for the tapped card only once that id is set, and the more button opens the full group list.
 * pinIdL and pinIdR are the state the two methods share.
 */
package com.mirovan.uyizhai.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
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

import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.util.CommonUtils;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.ui.goods.DetailPinActivity;

import java.util.List;

public class Tab1Header3 extends RelativeLayout {

  @BindView(R.id.titleGroup) TextView mTitleGroup;
  @BindView(R.id.group_img1) ImageView mGroupImg1;
  @BindView(R.id.group_status1) TextView mGroupStatus1;
  @BindView(R.id.group_title1) TextView mGroupTitle1;
  @BindView(R.id.group_price) TextView mGroupPrice;
  @BindView(R.id.group_price2) TextView mGroupPrice2;
  @BindView(R.id.group_tip) TextView mGroupTip;
  @BindView(R.id.layoutGroup1) CardView mLayoutGroup1;
  @BindView(R.id.group_img2) ImageView mGroupImg2;
  @BindView(R.id.group_status2) TextView mGroupStatus2;
  @BindView(R.id.group_title2) TextView mGroupTitle2;
  @BindView(R.id.group_price222) TextView mGroupPrice222;
  @BindView(R.id.group_price22222) TextView mGroupPrice22222;
  @BindView(R.id.group_tip2) TextView mGroupTip2;
  @BindView(R.id.layoutGroup2) CardView mLayoutGroup2;
  @BindView(R.id.more_group) LinearLayout mMoreGroup;
  @BindView(R.id.layout_group) LinearLayout mLayoutGroup;

  Context mContext;

  /**
   * Collage ids of the left and right cards. A value of 0 means no item has been set, and taps on
   * that card are ignored.
   */
  private int pinIdL, pinIdR;

  public Tab1Header3(Context context) {
    this(context, null, 0);
  }

  public Tab1Header3(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Tab1Header3(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    LayoutInflater.from(context).inflate(R.layout.header_tab3, this);
    ButterKnife.bind(this);
    CommonUtils.setBold(mTitleGroup);
    // Applied once to the two sale-price views at construction, not on each setData call.
    CommonUtils.setCenterLine(mGroupPrice2, mGroupPrice22222);
  }

  public void setData(List<Goods> list) {

    // With one item only the left card is filled, and the right card and pinIdR keep their old
    // values. Items after the second are ignored, and an empty or null list changes nothing.
    if (list != null && list.size() > 0) {
      Goods goods = list.get(0);
      pinIdL = goods.getCollage_id();

      ImageLoader.loadUrlBorder(mGroupImg1, goods.getKb_pic(), 6);
      // Labels are built by plain concatenation, so a people count of 3 gives "3" followed by the
      // fixed suffix.
      mGroupStatus1.setText(goods.getCollage_num_people() + "人团");
      mGroupTitle1.setText(goods.getGoods_name());
      mGroupPrice.setText("￥" + goods.getCollage_price());
      mGroupPrice2.setText("￥" + goods.getSale_price());
      mGroupTip.setText(goods.getBuy_number() + "人已团");
    }

    if (list != null && list.size() > 1) {
      Goods goods = list.get(1);
      pinIdR = goods.getCollage_id();

      ImageLoader.loadUrlBorder(mGroupImg2, goods.getKb_pic(), 6);
      mGroupStatus2.setText(goods.getCollage_num_people() + "人团");
      mGroupTitle2.setText(goods.getGoods_name());
      mGroupPrice222.setText("￥" + goods.getCollage_price());
      mGroupPrice22222.setText("￥" + goods.getSale_price());
      mGroupTip2.setText(goods.getBuy_number() + "人已团");
    }
  }

  @OnClick({ R.id.layoutGroup1, R.id.layoutGroup2, R.id.more_group })
  public void bindClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.layoutGroup1:
        // A card tapped before setData, or for an item whose collage id is 0, does nothing.
        if (pinIdL != 0) {
          DetailPinActivity.start(mContext, pinIdL);
        }
        break;
      case R.id.layoutGroup2:
        if (pinIdR != 0) {
          DetailPinActivity.start(mContext, pinIdR);
        }
        break;
      case R.id.more_group:
        intent = new Intent(mContext, GroupListActivity.class);
        mContext.startActivity(intent);
        break;
    }
  }
}
