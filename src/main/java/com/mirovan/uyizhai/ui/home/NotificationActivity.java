/*
 * Shows notifications in a paged, refreshable list and marks them as read. loadData requests page
 * currentPage. success colours the right-title action red when the response reports unread items
 * and grey otherwise, then passes the rows to finishLoading. Tapping a row marks it read on the
 * server, refreshes that row and, for task type 1, opens the seckill detail. Tapping the action
 * marks all notifications read, but only while it is red, so its text colour doubles as the unread
 * state.
 */
package com.mirovan.uyizhai.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.NotifyData;
import com.mirovan.uyizhai.ui.goods.DetailSeckillActivity;

public class NotificationActivity extends BaseRefreshActivity<NotifyData.DataBean, NotifyData> {
    @BindView(R.id.rightTitle)
    TextView mRightTitle;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("通知");
        initAdapter(mRecyclerView,12);
        mRightTitle.setText("标记为已读");
        autoGetData();
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_nofity;
    }

    @Override
    protected void loadData() {
        ApiClient.getApi().getNotificationsList(currentPage).enqueue(myCallback);
    }

    @Override
    protected void setCellData(BaseViewHolder helper, NotifyData.DataBean bean) {
        // The flag view shows only for status 0, and the read handlers set status to 1 to hide it.
        // getNotifyItemImg receives status 0 here, so types 2, 4 and 5 get the icon for their
        // non-1 branch.
        helper.setGone(R.id.flag,bean.getStatus() == 0)
                .setText(R.id.title,bean.getTitle())
                .setText(R.id.time,bean.getCreate_time())
                .setText(R.id.content,bean.getContent())
                .setImageResource(R.id.img,getNotifyItemImg(bean.getTask_type(),0));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        
        // The callback captures bean and position. The row changes locally only after the server
        // confirms the read, and a failure leaves it unread.
        NotifyData.DataBean bean = mAdapter.getItem(position);
        showLoadingDialog();
        ApiClient.getApi().notificationReadOne(bean.getId()).enqueue(new MyCallback<String>() {
            @Override
            public void onSuccess(String ret, String msg) {
                dismissLoadingDialog();
                bean.setStatus(1);
                mAdapter.notifyItemChanged(position);
                
                // Only task type 1 opens a screen, and it passes from_id to
                // DetailSeckillActivity.start.
                if (bean.getTask_type() == 1) {
                    DetailSeckillActivity.start(mContext,bean.getFrom_id());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code, msg);
            }
        });
    }

    @OnClick(R.id.rightTitle)
    public void rightTitle() {
        // The red colour set in success is the only gate for this action. After a successful
        // read-all the action turns grey, so later taps do nothing until a reload reports unread
        // items again.
        if (mRightTitle.getCurrentTextColor() == ContextCompat.getColor(mContext,R.color.thisRed)) {
            showLoadingDialog();
            ApiClient.getApi().notificationReadAll("test").enqueue(new MyCallback<String>() {
                @Override
                public void onSuccess(String ret, String msg) {
                    dismissLoadingDialog();
                    // Only rows already loaded into the adapter are marked read locally.
                    for (NotifyData.DataBean bean : mAdapter.getData()) {
                        bean.setStatus(1);
                    }
                    mAdapter.notifyDataSetChanged();
                    mRightTitle.setTextColor(ContextCompat.getColor(mContext,R.color.text_four));
                }

                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code, msg);
                }
            });
        }
    }

    @Override
    public void success(NotifyData ret, String msg) {
        if (ret.getUnread() > 0) {
            mRightTitle.setTextColor(ContextCompat.getColor(mContext,R.color.thisRed));
        }else {
            mRightTitle.setTextColor(ContextCompat.getColor(mContext,R.color.text_four));
        }
        
        finishLoading(ret.getData());
    }
    
    /**
     * Maps a task type to an icon. Type 1 gives the seckill icon and type 3 the tickets icon.
     * Types 2, 4 and 5 choose between two icons by whether status is 1, and any other type gets
     * the generic icon. For example, type 4 with status 0 returns icon_notify_refund2.
     */
    private int getNotifyItemImg(int type,int status) {
        int ret = R.mipmap.icon_notify_other;
        switch (type) {
            case 1:
                ret = R.mipmap.icon_notify_seckill;
                break;
            case 2:
                if (status == 1) {
                    ret = R.mipmap.icon_notify_pin_success;    
                }else {
                    ret = R.mipmap.icon_notify_pin_fail;
                }
                break;
            case 3:
                ret = R.mipmap.icon_notify_tickets;
                break;
            case 4:
                if (status == 1) {
                    ret = R.mipmap.icon_notify_refund1;
                }else {
                    ret = R.mipmap.icon_notify_refund2;
                }
                break;
            case 5:
                if (status == 1) {
                    ret = R.mipmap.icon_notify_logisticsing;
                }else {
                    ret = R.mipmap.icon_notify_logistics;
                }
                break;
        }
        
        return ret;
    }
}
