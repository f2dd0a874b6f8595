/*
 * A bottom popup with three linked, non-looping wheels for choosing a province, a city and a
 * district from one shared address list. The static show(Context, View, listener) builds a new
 * picker unless the activity is finishing or the last picker is still showing. The constructor
 * loads the address data if the static init(Context) thread has not yet done so, fills the wheels
 * for the default province and city, and wires the listeners. Turning the province wheel rebuilds
 * the city and district lists, turning the city wheel rebuilds the district list, and OK reports
 * the three selected names.
 */
package com.mirovan.uyizhai.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ralvavik.trump.widget.pickerview.helper.Utils;
import com.ralvavik.trump.widget.pickerview.lib.LoopView;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.Address;
import com.mirovan.uyizhai.util.CityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 选择地区控件<br/>
 */
public class CityPicker extends PopupWindow {
    public static final String DEFAULT_PROVINCE = "江苏";
    public static final String DEFAULT_CITY = "南京";
    public static final String DEFAULT_DISTINCT = "玄武区";
    private Context context;

    private View view;
    private LoopView loopView1;
    private LoopView loopView2;
    private LoopView loopView3;

    private List<String> list_province;
    private List<String> list_city;
    private List<String> list_distinct;

    /**
     * The picker that the static show built most recently, kept so that a second call while it is
     * still showing does nothing.
     */
    private static CityPicker mCityPicker;

    /**
     * Shared by all pickers. It stays null until the thread started by init(Context), or the
     * first picker built before that thread is done, assigns it.
     */
    private static List<Address> addrData;
    /**
     * Receives the chosen names when OK is pressed; it may be null, in which case the OK button
     * neither reports nor closes.
     */
    private OnClickOkListener onClickOkListener;

    public CityPicker(Context context, OnClickOkListener onClickOkListener) {
        super(context);
        this.context = context;
        this.onClickOkListener = onClickOkListener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.picker_date, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Theme_Material_InputMethod);

        // Loads the data on the calling thread when the background load from init(Context) has not
        // finished or was never started.
        if (addrData == null) {
            addrData = CityUtil.getCityData(context);
        }
        // The city and district wheels start from DEFAULT_PROVINCE and DEFAULT_CITY; if either
        // name is absent from the data, the helpers below give an empty list.
        list_province = getProvices(addrData);
        list_city = getCitys(addrData, DEFAULT_PROVINCE);
        list_distinct = getDistincts(addrData, DEFAULT_PROVINCE, DEFAULT_CITY);

        initView();
    }

    public void show(View parent) {
        Utils.setBackgroundAlpha(context, 0.4f);
        showAtLocation(parent.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initView() {
        Button btCancel = ((Button) view.findViewById(R.id.btnCancel));
        Button btOk = ((Button) view.findViewById(R.id.btnOK));
        loopView1 = ((LoopView) view.findViewById(R.id.loopView1));
        loopView2 = ((LoopView) view.findViewById(R.id.loopView2));
        loopView3 = ((LoopView) view.findViewById(R.id.loopView3));

        loopView1.setItems(list_province);
        loopView2.setItems(list_city);
        loopView3.setItems(list_distinct);

        loopView1.setNotLoop();
        loopView2.setNotLoop();
        loopView3.setNotLoop();

        // The city and district wheels start at their first entry.
        loopView1.setCurrentPosition(9);
        loopView2.setCurrentPosition(0);
        loopView3.setCurrentPosition(0);

        initListener(btCancel, btOk, loopView1, loopView2, loopView3);
    }

    private void initListener(Button btCancel, Button btOk, LoopView loopView1, LoopView loopView2, LoopView loopView3) {
        // On a province change, this looks up the cities for the new province, then the districts
        // for whichever city the city wheel now reports as selected.
        loopView1.setListener(index -> {
            try {
                String current_province = list_province.get(index);
                list_city = getCitys(addrData, current_province);
                // An empty result leaves the wheel showing its old items, but list_city still
                // holds the empty list, so the get below throws and the catch ends the update with
                // the district wheel unchanged.
                if (list_city != null && list_city.size() != 0) {
                    loopView2.setItems(list_city);
                }
                String current_city = list_city.get(loopView2.getSelectedItem());
                list_distinct = getDistincts(addrData, current_province, current_city);
                if (list_distinct != null && list_distinct.size() != 0) {
                    loopView3.setItems(list_distinct);
                }
            } catch (Exception e) {
            }
        });

        // On a city change, the districts come from the province wheel's current selection and the
        // new city index.
        loopView2.setListener(index -> {
            try {
                String current_province = list_province.get(loopView1.getSelectedItem());
                String current_city = list_city.get(index);
                list_distinct = getDistincts(addrData, current_province, current_city);
                if (list_distinct != null && list_distinct.size() != 0) {
                    loopView3.setItems(list_distinct);
                }
            } catch (Exception e) {
            }
        });

        loopView3.setListener(index -> {
        });

        // Undoes the dimming from show(View), however the popup is closed.
        setOnDismissListener(() -> {
            Utils.setBackgroundAlpha(context, 1.0f);
        });

        btCancel.setOnClickListener(view -> dismiss());
        // Selected positions are read against the current lists, which the wheel listeners above
        // keep in step with the wheels.
        btOk.setOnClickListener(view -> {
            if (onClickOkListener != null) {
                String current_province = list_province.get(loopView1.getSelectedItem());
                String current_city = list_city.get(loopView2.getSelectedItem());
                String current_distinct = list_distinct.get(loopView3.getSelectedItem());
                onClickOkListener.onClickOk(current_province, current_city, current_distinct);
                dismiss();
            }
        });

    }

    //======================
    // 内部数据初始化部分
    //======================
    // 获取省
    public List<String> getProvices(List<Address> addrData) {
        // Gives one name per Address in the data's order; province wheel indices refer to this
        // order.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < addrData.size(); i++) {
            list.add(addrData.get(i).getName());
        }
        return list;
    }

    // 获取市
    public List<String> getCitys(List<Address> addrData, String current_province) {
        // 初始化市的数据
        List<String> list = new ArrayList<>();
        // Only the first province whose name equals current_province is used, and no match gives
        // an empty list.
        for (Address addr1 : addrData) {
            if (current_province.equals(addr1.getName())) {
                List<Address.CityBean> citysData = addr1.getCity();
                for (Address.CityBean cityData : citysData) {
                    list.add(cityData.getName());
                }
                break;
            }
        }
        return list;
    }

    // 获取区
    public List<String> getDistincts(List<Address> addrData, String current_province, String current_city) {

        // Returned only when the province or the city is not found.
        ArrayList<String> list3 = new ArrayList<>();
        for (Address addr1 : addrData) {
            // 传入的省数据和集合中遍历出来的省数据相同即找到了相同的省
            if (current_province.equals(addr1.getName())) {
                // 获取省下面的市集合
                List<Address.CityBean> citysData = addr1.getCity();
                // 遍历找到的市集合 找到了相同的市
                for (Address.CityBean cityData : citysData) {
                    if (current_city.equals(cityData.getName())) {
                        // The matched city's getArea() result is returned directly, so for ("江苏",
                        // "南京") the caller gets the area list stored under that city.
                        return cityData.getArea();
                    }
                }
                // A province that matches with no matching city ends the search, and the empty
                // list is returned.
                break;
            }
        }
        return list3;
    }

    //======================
    // 静态方法部分
    //======================

    /**
     * 加载地址数据，置于线程中运行，建议在初始化完成时调用
     */
    public static void init(final Context context) {
        // Loads the data off the UI thread; the constructor's null check covers pickers built
        // before this finishes.
        new Thread() {
            @Override
            public void run() {
                super.run();
                addrData = CityUtil.getCityData(context);
            }
        }.start();
    }

    /**
     * 显示城市选择器
     *
     * @param context         上下文
     * @param target          用于获取根视图（本控件显示在窗口底部）
     * @param onClickOkListener 地区选择监听器
     */
    public static void show(Context context, View target, OnClickOkListener onClickOkListener) {
        // A popup is not shown for an activity that is finishing.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (mCityPicker != null && mCityPicker.isShowing()) {
            return;
        }
        // A fresh picker is built on each call, so choices made in an earlier picker are not kept.
        mCityPicker = new CityPicker(context, onClickOkListener);
        mCityPicker.show(target);
    }

    /**
     * Receives the province, city and district names exactly as they appear in the address data.
     */
    public interface OnClickOkListener {
        void onClickOk(String province, String city, String area);
    }
}
