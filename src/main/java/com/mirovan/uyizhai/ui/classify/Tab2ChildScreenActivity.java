/*
 * Shows a filter screen built from the shared SXCtrlBean singleton: one Tab2ChildScreenView per
 * filter group, plus minimum and maximum price fields. Options toggled in the child views go
 * straight into that singleton, and the reset button clears it. The OK button checks the prices,
 * saves them back and posts a RefreshTab2ForScreen event before closing.
 */
package com.mirovan.uyizhai.ui.classify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.event.RefreshTab2ForScreen;
import com.mirovan.uyizhai.model.bean.SXBean;
import com.mirovan.uyizhai.model.bean.SXCtrlBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Tab2ChildScreenActivity extends BaseActivity {
    @BindView(R.id.screen_layout)
    LinearLayout screen_layout;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.reset_btn)
    TextView reset_btn;
    @BindView(R.id.ok_btn)
    TextView ok_btn;
    @BindView(R.id.min_price_et)
    EditText min_price_et;
    @BindView(R.id.max_price_et)
    EditText max_price_et;

    private List<SXBean> list;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_tab2_child_screen);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The group list is read from the singleton each time the screen opens, so the rows follow
        // its current contents.
        list = SXCtrlBean.getInstance().getDataList();
        LayoutInflater.from(mContext);
        for (int i = 0; i < list.size(); i++) {
            Tab2ChildScreenView item = new Tab2ChildScreenView(mContext);
            item.setViewData(list.get(i));
            screen_layout.addView(item);
        }

        // Refills the price fields with the text saved on the last successful OK, so reopening
        // shows what was entered before.
        min_price_et.setText(SXCtrlBean.getInstance().getMin_price());
        max_price_et.setText(SXCtrlBean.getInstance().getMax_price());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.parent, R.id.reset_btn, R.id.ok_btn})
    public void bindClick(View view) {
        switch (view.getId()) {
            // Tapping the parent layout closes without saving prices or posting an event. Option
            // toggles already made stay in the singleton.
            case R.id.parent:
                finish();
                break;
            case R.id.reset_btn:
                // Clears the shared state first, then redraws each row. The cast assumes
                // screen_layout holds only Tab2ChildScreenView children, as initData adds them.
                SXCtrlBean.getInstance().resetScreenParmes();
                for (int i = 0; i < screen_layout.getChildCount(); i++) {
                    Tab2ChildScreenView tab2ChildScreenView = (Tab2ChildScreenView) screen_layout.getChildAt(i);
                    tab2ChildScreenView.refreshAdapter();
                }
                break;
            case R.id.ok_btn:
                String minText = min_price_et.getText().toString();
                String maxText = max_price_et.getText().toString();
                // Empty fields become open bounds: min "50" and max "" give 50.0 to 2147483647.0.
                // Text that is not a number shows an error toast and leaves everything unchanged.
                Double min_price = 0.0;
                Double max_price = (double) Integer.MAX_VALUE;
                try {
                    min_price = TextUtils.isEmpty(minText) ? 0 : Double.valueOf(minText);
                    max_price = TextUtils.isEmpty(maxText) ? Integer.MAX_VALUE : Double.valueOf(maxText);
                } catch (NumberFormatException e) {
                    showToast("价格条件输入错误");
                    return;
                }

                // Rejects an inverted range, for example min 100 and max 20. Equal bounds pass.
                if (min_price > max_price) {
                    showToast("价格条件输入错误");
                    return;
                }

                // The raw text is stored rather than the parsed numbers, so an empty field stays
                // empty when the screen reopens.
                SXCtrlBean.getInstance().setMin_price(minText);
                SXCtrlBean.getInstance().setMax_price(maxText);

                RefreshTab2ForScreen data = new RefreshTab2ForScreen();
                data.setSx_ids(SXCtrlBean.getInstance().getIdsParms());
                data.setMin_price(min_price);
                data.setMax_price(max_price);

                EventBus.getDefault().post(data);
                finish();
                break;
        }
    }
}
