/*
 * Static helpers that load an image URL into an ImageView through Glide, either plain, with
 * rounded corners or as a circle. Every load first picks a context through context(). The shaped
 * loads add a Corner transformation whose radius is in pixels, where a negative radius means a
 * circle.
 */
package com.ralvavik.trump.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.ralvavik.trump.util.CommonUtils;

/**
 * Glide图片加载
 */
public class ImageLoader {

    public static void loadUrl(ImageView iv, String url) {
        Glide.with(context(iv)).load(url).into(iv);
    }

    /**
     * Glide绑定的Context：页面已销毁（它的请求晚到了）时改用Application，Glide不许给已销毁的页面加载
     */
    private static Context context(ImageView iv) {
        // Walks through wrapper contexts, such as theme wrappers, until it reaches a non-wrapper,
        // and checks every level for a destroyed Activity.
        for (Context c = iv.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity && ((Activity) c).isDestroyed()) return c.getApplicationContext();
        }
        // When nothing is destroyed, the view's own context is returned unchanged.
        return iv.getContext();
    }

    /**
     * 圆角图片，radius单位dp
     */
    public static void loadUrlBorder(ImageView iv, String url, int radius) {
        Context c = context(iv);
        // The dp radius is converted to pixels before the transformation receives it.
        Glide.with(c).load(url).transform(new Corner(c, CommonUtils.dp2px(c, radius))).into(iv);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadUrlRound(ImageView iv, String url) {
        Context c = context(iv);
        // -1 is the value that makes Corner crop a circle.
        Glide.with(c).load(url).transform(new Corner(c, -1)).into(iv);
    }

    /**
     * 居中裁剪后切圆角，radius小于0时裁成圆形
     */
    private static class Corner extends BitmapTransformation {
        private final int radius;

        Corner(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap src, int w, int h) {
            if (radius < 0) {
                // Example: a 300×200 target with radius -1 becomes 200×200, then r is 100, so the
                // round rect is a full circle.
                w = h = Math.min(w, h);
            }
            Bitmap crop = TransformationUtils.centerCrop(null, src, w, h);
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            // The pool may have no bitmap of this size and config, and a new one is created in
            // that case.
            if (out == null) {
                out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(crop, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = radius < 0 ? w / 2f : radius;
            new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            return out;
        }

        @Override
        public String getId() {
            // Glide uses this id to key the transformed result, so including the radius keeps
            // results for different radii apart.
            return "trump.Corner" + radius;
        }
    }
}
