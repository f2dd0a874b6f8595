/*
 * Hosts a web page with a title bar, a progress bar and an optional share menu. The startActivity
 * overloads pass the url, title and share flag as intent extras. initData reads them, shows a
 * placeholder title until the page supplies one, installs a progress callback and a JavaScript
 * bridge named "app", then loads the url. Through the bridge the page can open product detail
 * screens, chain into further web pages, claim a coupon, close the screen, and read a page token
 * and a stored device id.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvavik.trump.app.TApp;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.EventBean;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.DetailSeckillActivity;
import com.mirovan.uyizhai.view.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

public class WebNewActivity extends BaseActivity {

	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.progress)
	ProgressBar mProgress;
	@BindView(R.id.webview)
	X5WebView mWebview;

    private String title;
    private String url;
	/**
	 * Read from the int extra "mid", which is 0 when absent. Only loadSub sets it, and loadMain
	 * does nothing while it is 0.
	 */
	private int mid;
    /**
     * Defaults to true when no extra is given, so the overloads without a withShare argument show
     * the share menu.
     */
    private boolean withShare;

	public static void startActivity(Context context,String webUrl) {
		Intent it = new Intent(context, WebNewActivity.class);
		it.putExtra("url", webUrl);
		context.startActivity(it);
	}

    public static void startActivity(Context context,String webUrl,String title) {
        Intent it = new Intent(context, WebNewActivity.class);
        it.putExtra("url", webUrl);
        it.putExtra("title", title);
        context.startActivity(it);
    }

    public static void startActivity(Context context,String webUrl,String title,boolean withShare) {
        Intent it = new Intent(context, WebNewActivity.class);
        it.putExtra("url", webUrl);
        it.putExtra("title", title);
        it.putExtra("withShare", withShare);
        context.startActivity(it);
    }
    
    public static void startActivity(Context context,String webUrl,boolean withShare) {
        Intent it = new Intent(context, WebNewActivity.class);
        it.putExtra("url", webUrl);
        it.putExtra("withShare", withShare);
        context.startActivity(it);
    }

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_web_new);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		mid = getIntent().getIntExtra("mid",0);

		// A null or empty title shows "Loading..." until the page finishes. The progress callback
		// then replaces it with the page's own title.
		if(TextUtils.isEmpty(title)) {
		    initTitle("Loading...");
		}else {
		    initTitle(title);
		}

		withShare = getIntent().getBooleanExtra("withShare",true);
		
		mWebview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar reappears on the first progress report after it was hidden, so each new
				// navigation shows it again.
				if (mProgress.getVisibility() == View.GONE) {
					mProgress.setVisibility(View.VISIBLE);
				}
				mProgress.setProgress(newProgress);
				// At 100 the bar hides. The page title is adopted only when no title was passed
				// in, and assigning it to title also changes the share text in onMenuItemClick.
				if (newProgress == 100) {
					mProgress.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(title)) {
						mTitle.setText(title = view.getTitle());
					}
				}
				super.onProgressChanged(view, newProgress);
			}

		});

		// The bridge is registered before loadUrl, so it is already in place when the first page
		// loads.
		mWebview.addJavascriptInterface(new JSInterface(), "app");
		mWebview.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first, and closes the activity only when there is no
		// history left.
		if (mWebview.canGoBack()) {
			mWebview.goBack();
			return;
		}
		super.onBackPressed();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebview.destroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    if(withShare) {
    		getMenuInflater().inflate(R.menu.single_menu, menu);
    		MenuItem it = menu.findItem(R.id.text);
    		// Clearing the title leaves only the share icon visible on the item.
    		it.setTitle("");
    		it.setIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_share));
	    }
		return true;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		// Shares the current url. When title is empty, a fallback word is used for both text
		// arguments.
		new PopShare(this,url,TextUtils.isEmpty(title)?"活动":title,TextUtils.isEmpty(title)?"活动":title).show(findViewById(R.id.parent));
		
		return false;
	}

	/**
	 * Exposes the methods a page calls through the "app" object; each one acts on this activity's
	 * context, state or web view.
	 */
	private final class JSInterface  {
		@JavascriptInterface
		public void gotoDetail(int id,int type) {
			// Type 2 is passed on as true; every other type value opens the normal detail view
			// with false.
			DetailNormalActivity.start(mContext,id,type==2);
		}

		@JavascriptInterface
		public void gotoSeckill(int id) {
			DetailSeckillActivity.start(mContext,id);
		}

		@JavascriptInterface
		public void loadMain() {
			// Acts only in an instance started through loadSub with a non-zero mid. It posts
			// EventBean(97) and then opens the main hall page for that id. The opened page starts
			// with mid 0, so its own loadMain does nothing.
			if(mid!=0) {
				EventBus.getDefault().post(new EventBean(97));
				WebNewActivity.startActivity(mContext, "https://m.shop.example/main-hall?app=app&id="+mid);
			}
		}
		
		@JavascriptInterface
		public void loadSub(String mid,String smid) {
			if(!TextUtils.isEmpty(smid)) {
				Intent it = new Intent(mContext, WebNewActivity.class);
				it.putExtra("url", "https://m.shop.example/sub-hall?app=app&id="+smid);
				// initData reads "mid" as an int extra
				int mainId = 0;
				try {
					mainId = Integer.parseInt(mid);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				it.putExtra("mid", mainId);
				mContext.startActivity(it);
			}
		}
		
		@JavascriptInterface
		public void getCoupon(int couponid) {
		    // The loading dialog is dismissed on success, and failures are passed to
		    // showRequestError.
		    showLoadingDialog();
		    ApiClient.getApi().receiveCoupon(couponid).enqueue(new MyCallback<String>() {

                @Override
                public void onSuccess(String entity, String msg) {
                    dismissLoadingDialog();
                    showToast("领取成功");
                }

                @Override
                public void onFailure(int code, String msg) {
                    showRequestError(code, msg);
                }
            });
		}
		
		@JavascriptInterface
		public void backHome() {
		    finish();
		}
		
		@JavascriptInterface
		public String getToken() {
			// Returns whatever the web view reports as its page token.
			return mWebview.getPageToken();
		}
		
		@JavascriptInterface
		public String getDeviceId() {
			// Returns the stored device id, or the literal "default" when none is saved.
			return TApp.getPref().getString("device_id", "default");
		}
		
	}	
}
