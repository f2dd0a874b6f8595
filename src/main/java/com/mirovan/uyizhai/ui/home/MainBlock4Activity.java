/*
 * Lets a user book a visit to one showroom from a horizontal, snapping list, through a form for
 * name, phone, visit date and time, with a rolling ticker of recent bookings. getDataList fills
 * both the list and the ticker from one request, so initData builds the adapter before calling it.
 * The choice lives only in the list items' select flags, which getSelectId and getSelectAddr read
 * back at submit time. Submitting checks login and every field, shows a confirmation dialog, then
 * posts the booking as two requests, the second sent only after the first succeeds.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.CommonUtils;
import com.ralvavik.trump.widget.flowlayout.FlowLayout;
import com.ralvavik.trump.widget.flowlayout.TagAdapter;
import com.ralvavik.trump.widget.flowlayout.TagFlowLayout;
import com.ralvavik.trump.widget.pickerview.helper.DatePicker;
import com.ralvavik.trump.widget.pickerview.helper.DatePickerHM;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.YBJBean;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.main.LoginActivity;
import com.xiaosu.view.text.DataSetAdapter;
import com.xiaosu.view.text.VerticalRollingTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainBlock4Activity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.verticalRollingView)
    VerticalRollingTextView mVerticalRollingView;
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.time1)
    EditText mTime1;
    @BindView(R.id.time2)
    EditText mTime2;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main_block4);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle(getIntent().getStringExtra("title"));
        // The adapter must exist before getDataList, whose response writes into it.
        initThisAdapter();

        // The two time fields get their text from the pickers opened in bindClick.
        CommonUtils.disableEdit(mTime1, mTime2);

        getDataList();
    }

    public void getDataList() {
        showLoadingDialog();
        ApiClient.getApi().getYBJList()
            .enqueue(new MyCallback<YBJBean>() {
                @Override
                public void onSuccess(YBJBean data, String msg) {
                    dismissLoadingDialog();
                    // A null list keeps whatever the adapter already shows, while the ticker data
                    // is passed on either way.
                    if (data.getList() != null) mAdapter.setNewData(data.getList());
                    setVerticalScrollData(data.getScroll_info());
                }

                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code, msg);
                }
            });
    }

    @OnClick({R.id.time1, R.id.time2, R.id.submit})
    public void bindClick(View view) {
        switch (view.getId()) {
            case R.id.time1:
                // The chosen date text goes straight into mTime1; the time picker below does the
                // same for mTime2.
                new DatePicker(mContext, 3, date -> mTime1.setText(date)).show(view);
                break;
            case R.id.time2:
                new DatePickerHM(mContext, date -> mTime2.setText(date)).show(view);
                break;
            case R.id.submit:
                // Login is checked before any field, so a signed-out user is sent to login without
                // seeing validation messages.
                if (!hasLogin()) {
                    LoginActivity.start(mContext, true);
                    return;
                }
                String name = mName.getText().toString().trim();
                String phone = mPhone.getText().toString().trim();
                String time1 = mTime1.getText().toString().trim();
                String time2 = mTime2.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    showToast("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写手机号");
                    return;
                }
                // Only the length is checked: a 10-digit number is rejected, and any 11-character
                // entry passes.
                if (phone.length() != 11) {
                    showToast("手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(time1)) {
                    showToast("请填写参观日期");
                    return;
                }
                if (TextUtils.isEmpty(time2)) {
                    showToast("请填写参观时间");
                    return;
                }
                // Date and time are joined with a space, and this one string is both checked
                // against the present and sent in the booking.
                String dateStr = time1 + " " + time2;
                if (!CommonUtils.afterNowForYBJ(dateStr)) {
                    showToast("选择时间错误");
                    return;
                }

                // getSelectId returns 0 when no item is selected, so this also catches an empty
                // list.
                if (getSelectId() == 0) {
                    showToast("先选择要预约的样板间");
                    return;
                }

                String msg = "预约人：" + name + "\n联系方式：" + phone + "\n预约点：" + getSelectAddr() + "\n参观时间：" + dateStr;
                new DialogNormal(mContext, "确认信息", msg, () -> {
                        showLoadingDialog();
                        // The selected id is read again when the dialog is confirmed and sent as a
                        // string.
                        String ybj_id = getSelectId() + "";
                        // The booking is posted in two steps: type 1, then type 2 once the first succeeds
                        ApiClient.getApi().ybjMeet(1, ybj_id, name, phone, dateStr)
                            .enqueue(new MyCallback<String>() {
                                @Override
                                public void onSuccess(String data, String msg) {
                                    // The second request reuses the same id, name, phone and time
                                    // and goes out only after the first has succeeded; the loading
                                    // dialog stays up until this one answers.
                                    ApiClient.getApi().ybjMeet2(2, ybj_id, name, phone, dateStr)
                                        .enqueue(new MyCallback<List<YBJBean>>() {
                                            @Override
                                            public void onSuccess(List<YBJBean> data, String msg) {
                                                dismissLoadingDialog();
                                                // The toast shows the message returned by the second
                                                // request.
                                                showToast(msg);
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                showRequestError(code, msg);
                                            }
                                        });
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    showRequestError(code, msg);
                                }
                            });
                    })
                    .show();
                break;
            default:
                break;
        }
    }

    /**
     * Created in initThisAdapter; getDataList, getSelectId and getSelectAddr all read it, so
     * initThisAdapter has to run first.
     */
    private QuickAdapter mAdapter;

    public void initThisAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A horizontal layout plus the snap helper makes the list scroll sideways and settle on
        // one card.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter = new QuickAdapter());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The action button only shows on unselected cards, so a tap here always asks to
            // select a showroom other than the current one.
            if (view.getId() == R.id.action) {
                List<YBJBean.ListBean> data = mAdapter.getData();
                boolean has = false;
                for (YBJBean.ListBean bean : data) {
                    if (bean.isSelect()) {
                        has = true;
                        break;
                    }
                }
                // With an existing selection the user must confirm the change first; otherwise the
                // tapped card is selected at once.
                if (has) {
                    new DialogNormal(mContext, "一次只能预约一个样板间，您确定要变更选择吗？", true, () -> {
                            // Exactly one item ends up selected: the tapped position is set and
                            // every other flag is cleared.
                            for (int i = 0; i < data.size(); i ++) {
                                YBJBean.ListBean listBean = data.get(i);
                                if (i == position) {
                                    listBean.setSelect(true);
                                } else {
                                    listBean.setSelect(false);
                                }
                            }
                            // A full refresh is used because two cards change, the old selection
                            // and the new one.
                            mAdapter.notifyDataSetChanged();
                        })
                        .show();
                } else {
                    for (int i = 0; i < data.size(); i ++) {
                        YBJBean.ListBean listBean = data.get(i);
                        if (i == position) {
                            listBean.setSelect(true);
                        } else {
                            listBean.setSelect(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the id of the first selected item, or 0 with no selection or an empty list.
     */
    public int getSelectId() {
        for (YBJBean.ListBean listBean : mAdapter.getData()) {
            if (listBean.isSelect()) {
                return listBean.getId();
            }
        }
        return 0;
    }

    /**
     * Same scan as getSelectId, giving the selected address, or an empty string when nothing is
     * selected.
     */
    public String getSelectAddr() {
        for (YBJBean.ListBean listBean : mAdapter.getData()) {
            if (listBean.isSelect()) {
                return listBean.getAddress();
            }
        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.text);
        // The title is emptied so the menu item appears as the share icon only.
        menuItem.setTitle("");
        menuItem.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Opens the share popup with a fixed link, title and text, anchored to the parent view.
        new PopShare(this,
            "https://m.homestore.example/offline-experience",
            "悦家家居生活精选",
            "【悦家家居】线下体验，你理想中的家已经建好，快去参观一下吧！")
            .show(findViewById(R.id.parent));
        return false;
    }

    class QuickAdapter extends BaseQuickAdapter<YBJBean.ListBean, BaseViewHolder> {
        public QuickAdapter() {
            // Starts with an empty list, which getDataList replaces through setNewData.
            super(R.layout.item_ybj_yuyue, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, YBJBean.ListBean item) {
            ImageLoader.loadUrlBorder(((ImageView)helper.getView(R.id.img)), item.getPic(), 6);
            helper
                .setText(R.id.title, item.getName())
                .setText(R.id.num, "已有"+item.getBase_people_num()+"人预约")
                .setText(R.id.addr, item.getAddress())
                .setGone(R.id.selected, item.isSelect())
                .setGone(R.id.action, !item.isSelect())
                .addOnClickListener(R.id.action)
            ;

            TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_layout);

            // Cards whose label list is null or empty hide the tag row, so a recycled card does
            // not keep showing tags bound earlier.
            if (item.getLabel() != null && item.getLabel().size() > 0) {
                tagFlowLayout.setVisibility(View.VISIBLE);
                tagFlowLayout.setAdapter(new TagAdapter<String>(item.getLabel()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflating without attaching lets the flow layout add the tag view
                        // itself.
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_ybj_recycler, tagFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            } else {
                tagFlowLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the ticker and clearing the field makes setVerticalScrollData return early if
        // the list request answers after destruction.
        mVerticalRollingView.stop();
        mVerticalRollingView = null;
        super.onDestroy();
    }

    private void setVerticalScrollData(List<YBJBean.ScrollInfoBean> list) {
        // A null list leaves the ticker as it was; after onDestroy there is no ticker left to fill.
        if (list == null || mVerticalRollingView == null) return;
        // One ticker line per entry; for example user name "Ann", visit time "10:00" and showroom
        // "B" give "A** 预约了10:00 B".
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            YBJBean.ScrollInfoBean b = list.get(i);
            String name = b.getUser_name();
            // Mask the user name, keeping only its first character
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                name = name.substring(0, 1) + "** ";
            }
            array[i] = name + "预约了" + b.getVisit_time() + " " + b.getName();
        }
        mVerticalRollingView.setDataSetAdapter(new DataSetAdapter<String>(Arrays.asList(array)) {
            @Override
            protected String text(String data) {
                return data;
            }
        });
        // The ticker starts rolling through the new lines once its adapter is set.
        mVerticalRollingView.run();
    }
}
