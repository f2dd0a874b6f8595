/*
 * Shows one article in an X5 web view and keeps native like and collect counts beside it. The
 * article id from the intent builds the page URL, and the same id is used for the detail request
 * and the like and collect toggles. The page can call back into the app through a JavaScript
 * object named "app". The page title, read once loading finishes, is used as the share title from
 * the toolbar menu.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvavik.trump.app.TApp;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EmptyBean;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.view.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class PagerActivity extends BaseActivity {

    @BindView(R.id.webView)
    X5WebView mWebView;
    @BindView(R.id.textZan)
    TextView mTextZan;
    @BindView(R.id.actionLike)
    LinearLayout mActionLike;
    @BindView(R.id.textCollect)
    TextView mTextCollect;
    @BindView(R.id.actionCollect)
    LinearLayout mActionCollect;

    /**
     * Defaults to 0 when the intent has no "id" extra.
     */
    private int id;
    private String url;
    /**
     * Stays null until the page finishes loading with a title; the share menu then falls back to a
     * fixed title.
     */
    private String shareTitle;

    public static void start(Context context, int id){
        Intent intent=new Intent();
        intent.setClass(context,PagerActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("文章详情");
        id=getIntent().getIntExtra("id",0);
        // Registered before loadUrl, so the page's scripts can reach the methods of JSInterface
        // from the first load.
        mWebView.addJavascriptInterface(new JSInterface(), "app");
        url="https://m.shop.example/hwDetail?app=app"+"&id="+id;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The title is read only at 100 percent progress, and an empty title never
                // overwrites one already stored.
                if (i == 100) {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        shareTitle = webView.getTitle();
                    }
                }
                super.onProgressChanged(webView, i);
            }
        });
        mWebView.loadUrl(url);
        //获取点赞和收藏信息
        getDetail();
    }

    /**
     * Methods here are called from the page's JavaScript on a thread other than the UI thread.
     */
    private final class JSInterface {
        @JavascriptInterface
        public void gotoDetail(int infoId, int type) {
            // A type of 2 is passed as true, and every other value as false.
            DetailNormalActivity.start(mContext, infoId,type==2);
        }
        @JavascriptInterface
        public String getToken() {
           return mWebView.getPageToken();
        }
        @JavascriptInterface
        public String getDeviceId() {
            // Returns "default" when no device id has been stored.
            return TApp.getPref().getString("device_id","default");
        }
    }


    private void getDetail(){
        ApiClient.getApi().detailPager(id).enqueue(new MyCallback<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean object, String msg) {
                // The counts are written as plain numbers because the click handlers later parse
                // this text back with Integer.parseInt.
                mTextZan.setText(""+object.getZan_num());
                mTextCollect.setText(""+object.getCollect_num());
                // An is_zan or is_collect value of 1 picks the filled icon; any other value picks
                // the empty one.
                Drawable drawable = getResources().getDrawable(object.getIs_zan() == 1 ? R.mipmap.icon_zan2 : R.mipmap.icon_zan1);
                // Bounds must be set because setCompoundDrawables draws a drawable at its own
                // bounds, and without them the icon has no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTextZan.setCompoundDrawables(drawable, null, null, null);
                Drawable drawable2 = getResources().getDrawable(object.getIs_collect() == 1 ? R.mipmap.icon_collected : R.mipmap.icon_collect);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTextCollect.setCompoundDrawables(drawable2, null, null, null);
            }
            @Override
            public void onFailure(int code, String msg) {
                showRequestError(code,msg);
            }
        });
    }

    @OnClick({R.id.actionLike,R.id.actionCollect})
    public void bindClick(View v){
        if (v.getId()==R.id.actionLike){
            ApiClient.getApi().doPagerZan(id).enqueue(new MyCallback<EmptyBean>() {
                @Override
                public void onSuccess(EmptyBean object, String msg) {
                    dismissLoadingDialog();
                    // The new state is known only from the server's message text: the like message
                    // adds one to the shown count and the unlike message subtracts one, and any
                    // other message leaves the view as it is.
                    if ("点赞成功".equals(msg)){
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTextZan.setCompoundDrawables(drawable, null, null, null);
                        int num=Integer.parseInt(mTextZan.getText().toString())+1;
                        mTextZan.setText(""+num);
                    }else if ("取消点赞成功".equals(msg)){
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTextZan.setCompoundDrawables(drawable, null, null, null);
                        int num=Integer.parseInt(mTextZan.getText().toString())-1;
                        // Clamped so a count shown as 0 stays 0 after an unlike instead of showing
                        // -1.
                        if (num<0)num=0;
                        mTextZan.setText(""+num);
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code,msg);
                }
            });
        }else if (v.getId()==R.id.actionCollect){
            ApiClient.getApi().doPagerCollect(id).enqueue(new MyCallback<EmptyBean>() {
                @Override
                public void onSuccess(EmptyBean object, String msg) {
                    dismissLoadingDialog();
                    // Same scheme as the like branch: the message text decides whether the collect
                    // count goes up or down, and the count never drops below 0.
                    if ("收藏成功".equals(msg)){
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_collected);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTextCollect.setCompoundDrawables(drawable, null, null, null);
                        int num=Integer.parseInt(mTextCollect.getText().toString())+1;
                        mTextCollect.setText(""+num);
                    }else if ("取消收藏成功".equals(msg)){
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_collect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTextCollect.setCompoundDrawables(drawable, null, null, null);
                        int num=Integer.parseInt(mTextCollect.getText().toString())-1;
                        if (num<0)num=0;
                        mTextCollect.setText(""+num);
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code,msg);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_menu,menu);
        MenuItem item = menu.findItem(R.id.text);
        // The single item shows only the share icon, with no text.
        item.setTitle("");
        item.setIcon(ContextCompat.getDrawable(mContext,R.mipmap.icon_share));
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Shares the article URL with the loaded page title, or a fixed title when no title has
        // been read yet.
        new PopShare(this,url,TextUtils.isEmpty(shareTitle)?"文章":shareTitle,"我在【示例商城】发现一件美物，一起来分享吧！").show(findViewById(R.id.parent));
        return false;
    }
}
