/*
 * Builds a dialog for adding a new delivery address or editing an existing one, depending on the
 * item and flag it is given. The constructor styles the window, fills the fields in edit mode, and
 * wires the area label to a city picker that stores province, city and district. The save button
 * checks the input in a fixed order and sends it to one of two add_address calls. On success it
 * posts a MyAddressEB and closes; on failure it shows the server message. The static show and
 * dismiss methods keep at most one instance in a shared field.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.KeyboardUtil;
import com.ralvavik.trump.util.ToastUtil;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.event.MyAddressEB;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.AddressListBean;
import com.mirovan.uyizhai.view.CityPicker;

import org.greenrobot.eventbus.EventBus;

public class DialogAddrEdit extends Dialog {
    /**
     * The one shared instance used by the static show and dismiss methods. It is set when the
     * dialog is shown and cleared when it is dismissed.
     */
    private static DialogAddrEdit dialog;
    private TextView mtitle;
    private EditText mName;
    private EditText mPhone;
    private TextView mAddrSelect;
    /**
     * The three region fields start null and are set either from the item in edit mode or by the
     * picker callback. They are the values sent to the server.
     */
    private String province;
    private String city;
    private String distinct;
    private EditText mAddr;


    public DialogAddrEdit(Context context, AddressListBean item, boolean edit) {
        super(context);
        DialogAddrEdit THIS = this;

        // The theme is applied to the dialog's context before setContentView, so the inflated
        // layout uses the address-edit style.
        getContext().setTheme(R.style.dialog_addr_edit);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.dialog_addr_edit);
        setCanceledOnTouchOutside(true);//点击空白区域弹窗是否消失
        setCancelable(true);//点击空白、返回键弹窗是否消失

        // The picker is initialised here, before any tap on the area label can call
        // CityPicker.show.
        CityPicker.init(context);

        mtitle = (TextView) THIS.findViewById(R.id.title);
        mName = (EditText) THIS.findViewById(R.id.name);
        mPhone = (EditText) THIS.findViewById(R.id.phone);
        mAddr = (EditText) THIS.findViewById(R.id.addr2);
        mAddrSelect = (TextView) THIS.findViewById(R.id.selectArea);
        if (edit) {
            mtitle.setText("编辑地址");
            mName.setText(item.getName());
            mPhone.setText(item.getPhone());
            // In edit mode the label joins the three names with no separator, while the picker
            // joins them with spaces. Either way the label no longer matches the fixed text that
            // the save check compares against.
            mAddrSelect.setText(item.getProvince() + item.getCity() + item.getDistrict());
            mAddr.setText(item.getAddress());
            province = item.getProvince();
            city = item.getCity();
            distinct = item.getDistrict();
        } else {
            mtitle.setText("新增地址");
        }

        mAddrSelect.setOnClickListener(v -> {
            // The context is cast to Activity to hide the keyboard, so the dialog must be built
            // with an Activity context.
            KeyboardUtil.hideKeyboard((Activity) context, mAddrSelect);
            CityPicker.show(context, getCurrentFocus(), (province, city, district) -> {
                THIS.province = province;
                THIS.city = city;
                THIS.distinct = district;
                mAddrSelect.setText(province + " " + city + " " + district);
            });
        });

        // 取消
        THIS.findViewById(R.id.close).setOnClickListener(v -> {
            THIS.dismiss();
        });

        THIS.findViewById(R.id.action).setOnClickListener(v -> {
            String nameStr = mName.getText().toString().trim();
            String phoneStr = mPhone.getText().toString().trim();
            String addrStr = mAddr.getText().toString().trim();

            // The checks run in order and stop at the first failure with a toast. For example, a
            // 10-character phone string passes the empty check but fails the exact length-of-11
            // check, and a 4-character detail address fails the minimum of 5.
            if (TextUtils.isEmpty(nameStr)) {
                ToastUtil.show(context, "姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtil.show(context, "手机号不能为空");
                return;
            }
            if (phoneStr.length() != 11) {
                ToastUtil.show(context, "手机号格式不正确");
                return;
            }
            // The area counts as unset while its label still equals this fixed text. Any label set
            // by edit mode or by the picker holds region names instead.
            if ("选择区域".equals(mAddrSelect.getText().toString().trim())) {
                ToastUtil.show(context, "详细地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(addrStr)) {
                ToastUtil.show(context, "详细地址不能为空");
                return;
            }
            if (addrStr.length() < 5) {
                ToastUtil.show(context, "详细地址不能少于5个字符");
                return;
            }

            MyCallback<Object> myCallback = new MyCallback<Object>() {
                @Override
                public void onSuccess(Object data, String msg) {
                    EventBus.getDefault().post(new MyAddressEB());
                    THIS.dismiss();
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            };

            // Editing passes the existing item's id as the first argument of add_address, while
            // adding uses the overload without an id.
            if (edit) {
                ApiClient.getApi().add_address(item.getId(), nameStr, phoneStr, THIS.province, THIS.city, THIS.distinct, addrStr)
                        .enqueue(myCallback);
            } else {
                ApiClient.getApi().add_address(nameStr, phoneStr, THIS.province, THIS.city, THIS.distinct, addrStr)
                        .enqueue(myCallback);
            }
        });
    }


    public static void show(Context context) {
        show(context, null);
    }

    /**
     * Opening is skipped when the activity is finishing, or when the shared dialog is already
     * showing, so repeated taps open only one dialog. A null item opens it in add mode.
     */
    public static void show(Context context, AddressListBean item) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new DialogAddrEdit(context, item, item != null);
        dialog.show();
    }

    /**
     * Clears the shared field on every path. When the caller's activity or the dialog's own
     * activity is finishing, the field is nulled without calling dismiss, and any exception also
     * just nulls the field after printing its stack trace.
     */
    public static void dismiss(Context context) {
        try {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                //页面销毁，dialog置空
                dialog = null;
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                Context dialogContext = dialog.getContext();
                if (dialogContext != null && dialogContext instanceof Activity) {
                    //dialog所在的Activity已销毁，dialog置空
                    if (((Activity) dialogContext).isFinishing()) {
                        dialog = null;
                        return;
                    }
                }
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
    }

}
