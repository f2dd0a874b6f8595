/*
 * Image carousel: setViewUrls fills a ViewPager with one ImageView per URL, and a main-thread
 * runnable advances the page every INTERVAL. start() cancels any pending advance before posting a
 * new one, so at most one callback is ever queued. Touch-down and detach remove the callback.
 * Auto-advance runs only while the view is attached and has at least two images.
 */
package com.ralvavik.trump.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavik.trump.app.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 装 ImageView，每 3 秒自动翻页，触摸时暂停，离开窗口时停止。
 */
public class TBanner extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The URL list the adapter reads by position.
     */
    private final List<String> mUrls = new ArrayList<>();
    private OnBannerItemClickListener mListener;
    private int mCorner;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page back to the first: with three images, page 2 goes to page
            // 0.
            if (mUrls.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
            // Reposts itself, so the loop continues until removeCallbacks stops it.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public TBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    /** 圆角（dp），在 setViewUrls 之前设置 */
    public void setCorner(int corner) {
        mCorner = corner;
    }

    /** 用新的图片替换全部页面 */
    public void setViewUrls(List<String> urls) {
        mUrls.clear();
        // The elements are copied into mUrls, so later edits to the caller's list do not change
        // the pages.
        mUrls.addAll(urls);
        // 调用方可能先 removeAllViews()，这里把 ViewPager 放回去
        if (mPager.getParent() == null)
            addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // position is captured per page, so the listener receives the adapter index of the
                // tapped image.
                iv.setOnClickListener(v -> {
                    if (mListener != null) mListener.onItemClick(position);
                });
                // mCorner is read when a page is created, so it must be set before the pages are
                // built.
                if (mCorner > 0) ImageLoader.loadUrlBorder(iv, mUrls.get(position), mCorner);
                else ImageLoader.loadUrl(iv, mUrls.get(position));
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Restarts the timer, so the first advance comes a full interval after the new content
        // appears.
        start();
    }

    private void start() {
        mHandler.removeCallbacks(mNext);
        // Before the view is attached nothing is posted; onAttachedToWindow calls start again.
        if (mUrls.size() > 1 && isAttachedToWindow()) mHandler.postDelayed(mNext, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Pressing pauses the rotation, and lifting or cancelling restarts the full interval. The
        // event is still dispatched normally, so swipes and clicks keep working.
        if (action == MotionEvent.ACTION_DOWN) mHandler.removeCallbacks(mNext);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) start();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop once the view leaves the window.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
