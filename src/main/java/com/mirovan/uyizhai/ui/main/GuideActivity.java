/*
 * Shows a four-page introduction in a ViewPager with indicator dots, and leads to login from the
 * last page. initData inflates the pages, wires the last page's button, and then hands the pages,
 * the pager and the dot row to ViewPagerHelper.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.util.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.dots_parent)
    LinearLayout viewPoints;

    private List<View> views = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        views = new ArrayList<View>();
        View view1 = LayoutInflater.from(this).inflate(R.layout.page_guide_1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.page_guide_2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.page_guide_3, null);
        View view4 = LayoutInflater.from(this).inflate(R.layout.page_guide_4, null);
        // The button exists only in the fourth page's layout, so it is looked up on view4 and not
        // on the activity's content view.
        TextView start = view4.findViewById(R.id.start);

        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        start.setOnClickListener(view -> {
            // The Intent carries no isAlreadyIn extra, so LoginActivity reads false and its close
            // button opens MainActivity. finish() removes the guide from the back stack.
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        });
        new ViewPagerHelper(false, mViewPager, views, viewPoints, R.drawable.icon_round_pressed_guide, R.drawable.icon_round_normal_guide);
    }
}
