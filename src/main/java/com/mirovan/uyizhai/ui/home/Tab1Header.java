/*
 * Builds the home tab's top header by inflating a layout that holds a banner carousel and five
 * icon blocks, then binding its views with ButterKnife. setBanner passes image URLs to the
 * carousel and routes a tapped slide by looking at its link text. setFiveIcon fills each block's
 * image and label according to the item's position id. bindClick opens a screen for each block and
 * passes that block's label as its title. Clicks read the labels set earlier, so setFiveIcon
 * should run before users tap the blocks.
 */
package com.mirovan.uyizhai.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.ralvavik.trump.widget.banner.TBanner;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.Banner;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.main.PagerActivity;
import com.mirovan.uyizhai.ui.main.WebNewActivity;

import java.util.ArrayList;
import java.util.List;

public class Tab1Header extends RelativeLayout {

  @BindView(R.id.banner) TBanner mBanner;
  @BindView(R.id.img_block1) ImageView mImgBlock1;
  @BindView(R.id.block1) LinearLayout mBlock1;
  @BindView(R.id.img_block2) ImageView mImgBlock2;
  @BindView(R.id.block2) LinearLayout mBlock2;
  @BindView(R.id.img_block3) ImageView mImgBlock3;
  @BindView(R.id.block3) LinearLayout mBlock3;
  @BindView(R.id.img_block4) ImageView mImgBlock4;
  @BindView(R.id.block4) LinearLayout mBlock4;
  @BindView(R.id.img_block5) ImageView mImgBlock5;
  @BindView(R.id.block5) LinearLayout mBlock5;
  @BindView(R.id.text1) TextView mText1;
  @BindView(R.id.text2) TextView mText2;
  @BindView(R.id.text3) TextView mText3;
  @BindView(R.id.text4) TextView mText4;
  @BindView(R.id.text5) TextView mText5;

  Context mContext;

  public Tab1Header(Context context) {
    this(context, null, 0);
  }

  public Tab1Header(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here. The layout must be inflated into this view before
   * ButterKnife.bind, because binding looks up the child views by id.
   */
  public Tab1Header(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    LayoutInflater.from(context).inflate(R.layout.header_tab1, this);
    ButterKnife.bind(this);
  }

  /**
   * Image URLs are added in list order, so a carousel position maps straight back to
   * list.get(position) in the click listener.
   */
  public void setBanner(List<Banner> list) {
    List<String> images = new ArrayList<>();
    for (Banner banner : list) {
      images.add(banner.getImages_arr().getC());
    }
    mBanner.setViewUrls(images);
    mBanner.setOnBannerItemClickListener(position -> {
      try {
        Banner banner = list.get(position);
        // Links are tested in a fixed order, so a link containing both "hall" and "merchandise"
        // opens the web page. Links that match none of the three patterns do nothing.
        if (!TextUtils.isEmpty(banner.getA_url())) {
          String url = banner.getA_url();
          if (url.contains("hall")) {
            WebNewActivity
                .startActivity(mContext, "https://m.shop.example/" + url + "&app=app");
          } else if (url.contains("hwDetail") || url.contains("articleDetail")) {
            // Takes the text after the first '=' as the id, so "hwDetail?id=42" gives 42. A link
            // with no '=' or a non-numeric id throws and is caught below.
            int id = Integer.parseInt(url.split("=")[1]);
            PagerActivity.start(mContext, id);
          } else if (url.contains("merchandise")) {//具体商品
            // For example, "merchandise?id=7&fkfs=2" becomes "id=7&fkfs=2" and splits into "id=7"
            // and "fkfs=2", giving id 7 and fkfs 2. The id must come before fkfs in the link.
            url = url.replace("merchandise?", "");
            String strings[] = url.split("&");
            int id = Integer.parseInt(strings[0].replace("id=", ""));
            int fkfs = Integer.parseInt(strings[1].replace("fkfs=", ""));

            //普通商品
            DetailNormalActivity.start(mContext, id, fkfs == 2);
          }
        }
      } catch (Exception e) {
        // Any parsing or index failure is only printed, and the tap then opens nothing.
        e.printStackTrace();
      }
    });
  }

  /**
   * Items whose position id is outside 1 to 5 are skipped. A repeated id overwrites the earlier
   * one, and a block with no item keeps its previous image and text.
   */
  public void setFiveIcon(List<Banner> list) {
    if (list == null) {
      return;
    }

    for (Banner banner : list) {
      if (banner.getPosition_id() == 1) {
        ImageLoader.loadUrl(mImgBlock1, banner.getPic());
        mText1.setText(banner.getName());
      } else if (banner.getPosition_id() == 2) {
        ImageLoader.loadUrl(mImgBlock2, banner.getPic());
        mText2.setText(banner.getName());
      } else if (banner.getPosition_id() == 3) {
        ImageLoader.loadUrl(mImgBlock3, banner.getPic());
        mText3.setText(banner.getName());
      } else if (banner.getPosition_id() == 4) {
        ImageLoader.loadUrl(mImgBlock4, banner.getPic());
        mText4.setText(banner.getName());
      } else if (banner.getPosition_id() == 5) {
        ImageLoader.loadUrl(mImgBlock5, banner.getPic());
        mText5.setText(banner.getName());
      }
    }
  }

  @OnClick({ R.id.block1, R.id.block2, R.id.block3, R.id.block4, R.id.block5 })
  public void bindClick(View view) {
    Intent intent;
    // Each case passes the block's current label text as the "title" extra, so the target screen
    // shows whatever setFiveIcon last wrote.
    switch (view.getId()) {
      case R.id.block1:
        intent = new Intent(mContext, GroupListActivity.class);
        intent.putExtra("title", mText1.getText().toString());
        mContext.startActivity(intent);
        break;
      case R.id.block2:
        intent = new Intent(mContext, MainBlock2Activity.class);
        intent.putExtra("title", mText2.getText().toString());
        mContext.startActivity(intent);
        break;
      case R.id.block3:
        intent = new Intent(mContext, MainBlock3Activity.class);
        intent.putExtra("title", mText3.getText().toString());
        mContext.startActivity(intent);
        break;
      case R.id.block4:
        intent = new Intent(mContext, MainBlock4Activity.class);
        intent.putExtra("title", mText4.getText().toString());
        mContext.startActivity(intent);
        break;
      case R.id.block5:
        intent = new Intent(mContext, MainBlock5Activity.class);
        intent.putExtra("title", mText5.getText().toString());
        mContext.startActivity(intent);
        break;
    }
  }

  /**
   * Returns 0 until the banner has been laid out, because it reads the view's measured height.
   */
  public int getBannerHeight() {
    return mBanner.getHeight();
  }
}
