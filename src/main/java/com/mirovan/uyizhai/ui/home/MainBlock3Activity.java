/*
 * Shows a paged, pull-to-refresh list of home-page coupons and lets a signed-in user claim one or
 * open a claimed one's detail. The base refresh activity drives paging: loadData requests the
 * current page, its shared callback hands the list to success, and finishLoading passes it on to
 * the adapter, whose cells are drawn by setCellData. Each cell's state sets both its look and
 * which child view gets a click listener, and onItemChildClick routes on that view's id. A
 * successful claim changes the item in place and redraws just that cell.
 */
package com.mirovan.uyizhai.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Coupon;
import com.mirovan.uyizhai.ui.main.LoginActivity;

import java.util.List;

public class MainBlock3Activity extends BaseRefreshActivity<Coupon, List<Coupon>> {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The screen title comes from the launching intent's "title" extra.
        initTitle(getIntent().getStringExtra("title"));
        initAdapter(mRecyclerView, 8);
        // Starts the first load; later pages come from the base class calling loadData again with
        // a new currentPage.
        autoGetData();
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_coupon;
    }

    @Override
    protected void loadData() {
        // currentPage is kept by the base class, and the response goes to the shared myCallback,
        // which calls success below.
        ApiClient.getApi().getHomeCouponList(currentPage).enqueue(myCallback);
    }

    @Override
    public void success(List<Coupon> data, String msg) {
        finishLoading(data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // Taps on layoutRight are the claim path; setCellData only registers it as a click target
        // for coupons that are neither claimed nor run out.
        if (view.getId() == R.id.layoutRight) {
            TextView textView = view.findViewById(R.id.lingqu);
            // The label text is the guard: only the unclaimed, not-ended state writes text
            // containing "立即", so taps in the other states do nothing here.
            if (textView.getText().toString().contains("立即")) {
                // A user who is not signed in is sent to login instead, and the coupon stays
                // unclaimed until it is tapped again.
                if (hasLogin()) {
                    Coupon item = (Coupon) mAdapter.getItem(position);
                    ApiClient.getApi().receiveCoupon(item.getId()).enqueue(new MyCallback<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            // Marking the item as claimed locally and rebinding only its position
                            // makes setCellData redraw it in the claimed state without reloading
                            // the page.
                            item.setIsget(1);
                            mAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            showRequestError(code, msg);
                        }
                    });
                } else {
                    LoginActivity.start(mContext, true);
                }
            }
        } else if (view.getId() == R.id.toUse) {
            // The detail screen receives the coupon id under the "id" key.
            Coupon item = (Coupon) mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getId());
            gotoActivity(CouponDetailActivity.class, bundle);
        }
    }

    @Override
    protected void setCellData(BaseViewHolder helper, Coupon coupon) {
        // An is_end value of 1 takes the run-out look whatever isget holds; any other value falls
        // through to the claimed or unclaimed looks.
        if (coupon.getIs_end() == 1) {
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_light);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)helper.getView(R.id.endLine)).setCompoundDrawables(null, null, nav_up, null);
            helper
                    .setTextColor(R.id.flag_money, Color.parseColor("#ffb6b6"))
                    .setTextColor(R.id.money, Color.parseColor("#ffb6b6"))
                    .setTextColor(R.id.type, ContextCompat.getColor(mContext, R.color.text_hint))
                    .setTextColor(R.id.tip, ContextCompat.getColor(mContext, R.color.text_hint))
                    .setTextColor(R.id.endLine, ContextCompat.getColor(mContext, R.color.text_hint))
                    .setGone(R.id.lingqu, true)
                    .setText(R.id.lingqu, "已领完")
                    .setGone(R.id.layouted, false)
                    .setTextColor(R.id.lingqu, Color.parseColor("#FFFFFF"))
                    .setBackgroundRes(R.id.layoutRight, R.drawable.bg_coupon_right_theme2);
        } else {
            helper.setTextColor(R.id.flag_money, ContextCompat.getColor(mContext, R.color.thisRed))
                    .setTextColor(R.id.money, ContextCompat.getColor(mContext, R.color.thisRed))
                    .setTextColor(R.id.type, ContextCompat.getColor(mContext, R.color.text_main))
                    .setTextColor(R.id.tip, ContextCompat.getColor(mContext, R.color.text_main))
                    .setTextColor(R.id.endLine, ContextCompat.getColor(mContext, R.color.text_main));
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_dark);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView)helper.getView(R.id.endLine)).setCompoundDrawables(null, null, nav_up, null);
            // A claimed coupon shows the used badge and routes taps to toUse, which opens the
            // coupon detail. Its hidden label no longer reads "立即", so the right area claims nothing.
            if (coupon.getIsget() == 1) {
                helper
                        .setText(R.id.lingqu, "已领取")
                        .setGone(R.id.layouted, true)
                        .addOnClickListener(R.id.toUse)
                        .setGone(R.id.lingqu, false)
                        .setTextColor(R.id.lingqu, ContextCompat.getColor(mContext, R.color.text_main))
                        .setBackgroundRes(R.id.layoutRight, R.drawable.bg_coupon_right_theme3)
                ;
            } else {
                // The line break splits the claim label over two lines; this is also the text
                // onItemChildClick checks for.
                helper.setText(R.id.lingqu, "立即\n领取")
                        .setTextColor(R.id.lingqu, ContextCompat.getColor(mContext, R.color.text_main))
                        .setGone(R.id.layouted, false)
                        .setGone(R.id.lingqu, true)
                        .setBackgroundRes(R.id.layoutRight, R.drawable.bg_coupon_right_theme)
                        .addOnClickListener(R.id.layoutRight);
            }
        }

        // These texts are set in every state after the branch; for example a condition of 100
        // gives the label 满100可用, and the end time follows 有效期至：.
        helper
                .setText(R.id.money, coupon.getMoney())
                .setText(R.id.type, coupon.getName())
                .setText(R.id.tip, "满"+coupon.getCondition()+"可用")
                .setText(R.id.endLine, "有效期至：" + coupon.getEnd_time());
    }
}
