/*
 * Hosts the four bottom tabs of the home screen and swaps their fragments in one shared container.
 * A tab click or an EventBus event calls showFragment with a tag, which clears every tab's
 * selection, selects one, creates that tab's fragment on first use and then hides all known
 * fragments before showing it. The current tag is kept in mCurrentIndex, saved with the instance
 * state, and used after recreation to find the existing fragments by tag. Tab 2 has two layouts,
 * chosen by the static isStair flag, which RefreshTab2EB events change. Startup also asks for
 * permissions and sends one home-layer request.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.ralvavik.trump.http.MyCallback;
import com.ralvavik.trump.util.ActivityManager;
import com.ralvavik.trump.util.SystemUtil;
import com.ralvavik.trump.widget.commonview.HomeMenuView;
import com.ralvavik.trump.widget.permission.PermissionReq;
import com.ralvavik.trump.widget.permission.PermissionResult;
import com.ralvavik.trump.widget.permission.Permissions;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.event.RefreshTab2EB;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.model.bean.EventBean;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements HomeMenuView.OnMenuClickLisenter{

    @BindView(R.id.tab1)
    HomeMenuView mTab1;
    @BindView(R.id.tab2)
    HomeMenuView mTab2;
    @BindView(R.id.tab3)
    HomeMenuView mTab3;
    @BindView(R.id.tab4)
    HomeMenuView mTab4;

    private static final String TAG1="1";
    private static final String TAG2="2";
    private static final String TAG3="3";
    private static final String TAG4="4";
    private static final String TAG2_CHILD="2child";

    /**
     * Static, so the chosen tab 2 layout is kept across instances of this activity for the life of
     * the process; true shows Tab2Fragment, false shows Tab2ChildFragment.
     */
    private static boolean isStair=true;  // 分类样式控制
    /**
     * Holds one of the TAG values and is saved under "index"; for example startShopCart passes
     * "3", which opens tab 3.
     */
    private String mCurrentIndex="1"; //当前选择Tab

    Tab1Fragment fragment1;
    Tab2Fragment fragment2;
    Tab3Fragment fragment3;
    Tab4Fragment fragment4;
    Tab2ChildFragment tab2ChildFragment;

    public static void start(Context context) {
        Intent intent=new Intent();
        // Clearing the task makes this activity the only one in the new task, so the back key here
        // can leave the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(context,MainActivity.class);
        context.startActivity(intent);
    }
    public static void startShopCart(Context context) {
        Intent intent=new Intent();
        intent.putExtra("page","3");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(context,MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The extra is absent on a plain start, so the value falls back to tab 1; any value that
        // matches no TAG reaches showFragment, where no case applies and nothing is shown.
        mCurrentIndex=getIntent().getStringExtra("page");
        if (TextUtils.isEmpty(mCurrentIndex))
            mCurrentIndex="1";
        setUpListener();
        requestPermision();
        // After recreation the saved index wins over the intent extra, and the fragments already
        // held by the fragment manager are looked up by tag, so they are reused and not added a
        // second time; a tab never opened before comes back null and is created when it is first
        // shown.
        if (savedInstanceState!=null){
            //恢复现场
            mCurrentIndex=savedInstanceState.getString("index");
            FragmentManager fragmentManager=getSupportFragmentManager();
            fragment1= (Tab1Fragment) fragmentManager.findFragmentByTag(TAG1);
            fragment2= (Tab2Fragment) fragmentManager.findFragmentByTag(TAG2);
            tab2ChildFragment= (Tab2ChildFragment) fragmentManager.findFragmentByTag(TAG2_CHILD);
            fragment3= (Tab3Fragment) fragmentManager.findFragmentByTag(TAG3);
            fragment4= (Tab4Fragment) fragmentManager.findFragmentByTag(TAG4);
            showFragment(mCurrentIndex);
        }else{
            showFragment(mCurrentIndex);   //初始化Fragment
        }
        // 获取首页图层
        getLayerData();
    }

    public  void setUpListener(){
        mTab1.setOnMenuClickLisenter(this);
        mTab2.setOnMenuClickLisenter(this);
        mTab3.setOnMenuClickLisenter(this);
        mTab4.setOnMenuClickLisenter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("index",mCurrentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMenuClick(HomeMenuView menuView) {
        switch (menuView.getId()){
            case R.id.tab1:
                // Clicking the tab that is already selected scrolls tab 1 back to the top and
                // refreshes it; the other tabs ignore a repeat click.
                if (!mTab1.isSelected())
                    showFragment(TAG1);
                else fragment1.scroll2TopRefresh();
                break;
            case  R.id.tab2:
                if (!mTab2.isSelected())
                    showFragment(TAG2);
                break;
            case  R.id.tab3:
                if (!mTab3.isSelected())
                    showFragment(TAG3);
                break;
            case  R.id.tab4:
                if (!mTab4.isSelected())
                    showFragment(TAG4);
                break;
        }
    }

    public void showFragment(String tag){
        // Set before the switch, so the saved index is the tag that was asked for, even one that
        // matches no case.
        mCurrentIndex=tag;
        switch (tag){
           case TAG1:
               // Each branch clears all four tab selections first, so only one tab ever appears
               // selected.
               reSetTabStatus();
               mTab1.setSelected(true);
               if (fragment1==null) {
                   fragment1 = new Tab1Fragment();
                   // The tag passed here is the one the restore path in initData uses to find the
                   // fragment again.
                   addFragment(fragment1,R.id.fragment_content,TAG1);
                   showFragment(fragment1);
               }else
                   showFragment(fragment1);
               break;
           case TAG2:
               reSetTabStatus();
               if (isStair)
                   setClassify1();
               else
                   setClassify2();
               break;
           case TAG3:
               reSetTabStatus();
               mTab3.setSelected(true);
               if (fragment3==null) {
                   fragment3 = new Tab3Fragment();
                   addFragment(fragment3,R.id.fragment_content,TAG3);
                   showFragment(fragment3);
               }else
                   showFragment(fragment3);
               break;
           case TAG4:
               reSetTabStatus();
               mTab4.setSelected(true);
               if (fragment4==null) {
                   fragment4 = new Tab4Fragment();
                   addFragment(fragment4,R.id.fragment_content,TAG4);
                   showFragment(fragment4);
               }else {
                   showFragment(fragment4);
                   // Only tab 4 gets onResume called by hand when it is shown again, so its
                   // content reloads each time the tab is reopened.
                   fragment4.onResume();
               }
               break;
       }
    }

    /**
     * Adds the child fragment too, even though it stays hidden, so a later switch to the other
     * layout finds it already added; then shows Tab2Fragment.
     */
    public void setClassify1(){
        mTab2.setSelected(true);
        if (tab2ChildFragment==null){
            tab2ChildFragment=new Tab2ChildFragment();
            addFragment(tab2ChildFragment,R.id.fragment_content,TAG2_CHILD);
        }
        if (fragment2==null) {
            fragment2 = new Tab2Fragment();
            addFragment(fragment2,R.id.fragment_content,TAG2);
            showFragment(fragment2);
        }else
            showFragment(fragment2);
    }
    public void setClassify2(){
        mTab2.setSelected(true);
        if (tab2ChildFragment==null){
            tab2ChildFragment=new Tab2ChildFragment();
            addFragment(tab2ChildFragment,R.id.fragment_content,TAG2_CHILD);
            showFragment(tab2ChildFragment);
        }else
            showFragment(tab2ChildFragment);
    }

    /**
     * One transaction hides every non-null fragment and shows the chosen one.
     * commitAllowingStateLoss lets the switch run from event callbacks after the state has been
     * saved, at the cost of losing that change if the activity is then recreated.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fragmentTransaction);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    public void hideAllFragment(FragmentTransaction fragment){
        if (fragment1!=null)
            fragment.hide(fragment1);
        if (fragment2!=null)
            fragment.hide(fragment2);
        if (fragment3!=null)
            fragment.hide(fragment3);
        if (fragment4!=null)
            fragment.hide(fragment4);
        if (tab2ChildFragment!=null)
            fragment.hide(tab2ChildFragment);
    }

    public void reSetTabStatus(){
        mTab1.setSelected(false);
        mTab2.setSelected(false);
        mTab3.setSelected(false);
        mTab4.setSelected(false);
    }
    private void requestPermision(){
        PermissionReq.with(this)
                .permissions(Permissions.MUST)
                .result(new PermissionResult() {
                    @Override
                    public void onGranted() {
                        // The IMEI is read only once permission is granted; a denial is ignored.
                        SystemUtil.getIMEI(mContext);
                    }
                    @Override
                    public void onDenied() {}
                }).request();
    }
    /**
     * Time of the last back press that showed the exit hint, in milliseconds; zero at first, so
     * the first press always shows the hint.
     */
    private long mkeyTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            // Two presses within 2000 ms leave the app: a press at t shows the hint, a second at
            // t+1500 finishes this activity and pops all others, while one at t+2500 shows the
            // hint again and restarts the window.
            if (System.currentTimeMillis()-mkeyTime>2000){
                mkeyTime=System.currentTimeMillis();
                showToast("再按一次退出程序");
            }else{
                finish();
                ActivityManager.getActivityManager().popAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // 刷新 Tab3 和 Tab4
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        // Only events whose id is 99 act here; each of the two fragments is reloaded only if it
        // has been created already.
        if(event.getId()==99){
            if (fragment3!=null)
                fragment3.onResume();
            if (fragment4!=null)
                fragment4.onResume();
        }
    }
    // TAB2 分类切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkTab(RefreshTab2EB event) {
        // Stores the layout choice and then shows tab 2 with it, whichever tab was selected
        // before.
        isStair=event.getIsStair();
        showFragment(TAG2);
    }


    // 获取首页图层
    private void getLayerData() {
        // The result is not used on success; a failure is only logged.
        ApiClient.getApi().getHomeLayer().enqueue(new MyCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean result, String msg) {
            }
            @Override
            public void onFailure(int code, String msg) {
                KLog.d(msg);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the fragments while the activity is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        try {
            // Glide requests are paused only on the main thread, and any exception is caught and
            // printed so destruction still finishes.
            if (Util.isOnMainThread()) {
                Glide.with(mContext).pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int setStatusBarColor() {
        return R.color.theme_color;
    }
}
