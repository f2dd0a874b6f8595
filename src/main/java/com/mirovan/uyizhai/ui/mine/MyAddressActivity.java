/*
 * Lists the user's saved addresses and lets them set a default, edit, delete or add an address, or
 * pick one to return to the caller. initData registers with EventBus, reads the "select" extra,
 * sets up the adapter with an add-address footer and an empty view, then loads. success fills the
 * list and, if no entry is the default, asks the server to make the first one the default. Setting
 * a default, deleting, and any MyAddressEB event each end in onRefresh, which reloads the whole
 * list. The EventBus registration from initData is released in onDestroy.
 */
package com.mirovan.uyizhai.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseRefreshActivity;
import com.mirovan.uyizhai.event.MyAddressEB;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.AddressListBean;
import com.mirovan.uyizhai.ui.dialog.DialogAddrEdit;
import com.mirovan.uyizhai.ui.dialog.DialogNormal;
import com.mirovan.uyizhai.util.EmptyViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressActivity extends BaseRefreshActivity<AddressListBean,List<AddressListBean>> {
    /**
     * When true, tapping a row returns that address to the caller through setResult instead of
     * just viewing it.
     */
    private boolean isSelect = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_normal_swipe_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needed for refreshDateForScreen to receive MyAddressEB events; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initTitle("我的地址");
        isSelect = getIntent().getBooleanExtra("select",false);
        initAdapter(mRecyclerView,8);
        mAdapter.setFooterView(getFooterView());
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyMyAddressList(mContext));
        loadData();
    }

    @Override
    protected void loadData() {
        ApiClient.getApi().getAddressList().enqueue(myCallback);
    }

    @Override
    protected int getCellLayout() {
        return R.layout.item_addr;
    }

    @Override
    protected void setCellData(BaseViewHolder helper, AddressListBean item) {
        // A status of 1 marks the default address and drives both the checkbox state and its
        // label.
        helper.setText(R.id.name,item.getName()+"   "+item.getPhone())
                .setText(R.id.addr,item.getProvince()+" "+item.getCity()
                +" "+item.getDistrict()+" "+item.getAddress())
                .setChecked(R.id.checkbox,item.getStatus() == 1)
                .setText(R.id.checkbox,item.getStatus() == 1 ? "已设为默认" : "设为默认")
                .addOnClickListener(R.id.checkbox)
                .addOnClickListener(R.id.edit)
                .addOnClickListener(R.id.del);
    }

    @Override
    public boolean setCanLoadMore() {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        super.onItemChildClick(adapter, view, position);
        AddressListBean item = (AddressListBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.checkbox:
                int addressId = ((AddressListBean) adapter.getItem(position)).getId();
                 setMrAddress(addressId);
                break;

            case R.id.edit:
                DialogAddrEdit.show(mContext,item);
                break;

            case R.id.del:
                // The delete request is sent only after the user confirms in the dialog. position
                // is final because the lambda and the callback read it later.
                new DialogNormal(mContext, "您确定删除该地址吗？", () -> {
                    ApiClient.getApi().delAddress(((AddressListBean) adapter.getItem(position)).getId())
                            .enqueue(new MyCallback<Object>() {
                                @Override
                                public void onSuccess(Object data, String message) {
                                    // The row is removed locally right away, then onRefresh
                                    // reloads the list from the server.
                                    mAdapter.remove(position);
                                    onRefresh();
                                }

                                @Override
                                public void onFailure(int errorCode, String message) {
                                    showToast(message);
                                }
                            });
                }).show();
                break;
        }

    }

    /**
     * 设置默认的地址
     * @param addressId
     */
    private void setMrAddress(int addressId){
        // On success the list is reloaded so every row's checkbox and label show the new default.
        // On failure the server's message is shown.
        ApiClient.getApi().setMrAddress(addressId).enqueue(new MyCallback<Object>() {
            @Override
            public void onSuccess(Object data, String message) {
                onRefresh();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Without the "select" extra, a row tap does nothing beyond the base class's handling.
        if (isSelect) {
            AddressListBean item = (AddressListBean) mAdapter.getItem(position);
            Intent intent = new Intent();
            // Passing the bean as an extra requires AddressListBean to be Serializable or
            // Parcelable.
            intent.putExtra("address",item);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void success(List<AddressListBean> data, String message) {
        finishLoading(data);
        // This loop stops at the first default, or sets the first address as default once it
        // reaches the last index without one. Example: statuses [0,1] break at i=1 with no call.
        // [0,0] reach i=1 and call setMrAddress on data.get(0). That call's success refreshes the
        // list, and the next pass finds a default and stops.
        if (data != null && data.size()>0){
           for(int i = 0; i < data.size(); i++){
               if (data.get(i).getStatus() == 1){
                   break;
               }
               if (i == data.size()-1){
                   setMrAddress(data.get(0).getId());
               }
           }
        }
    }

    public View getFooterView() {
        // The view is inflated against the list's parent with attachToRoot false, so it gets
        // layout params without being added there; the adapter adds it as the footer.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_addr_add, (ViewGroup) mRecyclerView.getParent(), false);
        // The footer opens the dialog with no address, for a new one, while the edit button passes
        // the row's item.
        footerView.findViewById(R.id.layout).setOnClickListener(v -> DialogAddrEdit.show(mContext));
        return footerView;
    }

    //接收地址变化推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDateForScreen(MyAddressEB myAddressEB){
        // Runs on the main thread for any posted MyAddressEB and reloads the full list.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no events arrive for a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
