/*
 * Wraps Glide calls that show images in ImageViews, plain, with a fallback resource, circle
 * cropped or with rounded corners, and also loads a bare Bitmap. Requests started with an
 * ImageView follow that view's lifecycle, while getBitmap runs against the application context. A
 * single shared instance is tied to the application context.
 */
package lib.frame.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import lib.frame.utils.SystemTool;
import lib.frame.view.glidetransform.GlideRoundTransform;

/**
 * 图片显示（Glide）
 */
public class LogicImgShow {

    /**
     * Shared instance, replaced when a different application context is passed in.
     */
    private static LogicImgShow instance;

    private final Context mContext;

    private LogicImgShow(Context context) {
        mContext = context;
    }

    public static synchronized LogicImgShow getInstance(Context context) {
        // Only the application context is kept, so the shared instance never holds an activity.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mContext != appContext) {
            instance = new LogicImgShow(appContext);
        }
        return instance;
    }

    public void showImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void showImage(String url, ImageView imageView, int defaultRes) {
        // The default resource shows while loading and again if loading fails.
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    public void showImage(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * 圆形图片
     */
    public void showRoundImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void showRoundImage(String url, ImageView imageView, int defaultRes) {
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    /**
     * 圆角图片，radius 圆角半径(dp)
     */
    public void showRoundCornerImage(String url, int radius, ImageView imageView) {
        showRoundCornerImage(url, radius, 0, imageView);
    }

    /**
     * 圆角图片，radius 圆角半径(dp)，margin 四周留白(dp)
     */
    public void showRoundCornerImage(String url, int radius, int margin, ImageView imageView) {
        // Radius and margin are converted from dp to pixels here; center crop runs first, so the
        // corners are cut on the cropped image.
        GlideRoundTransform round = new GlideRoundTransform(SystemTool.dip2px(mContext, radius), SystemTool.dip2px(mContext, margin));
        Glide.with(imageView).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), round)))
                .into(imageView);
    }

    /**
     * 异步取得图片（本地路径或网址）的 Bitmap
     */
    public void getBitmap(String path, final BitmapCallBack callBack) {
        // Bound to the application context, so the load is not cancelled when a page closes; the
        // callback fires once on success or on failure.
        Glide.with(mContext).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callBack.getBitmapSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callBack.getBitmapFailure();
            }

            // Nothing to release, since the bitmap is handed straight to the callback.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
