/*
 * Wraps Glide so callers can load images with one static call. Each method builds a request from a
 * URL or a drawable resource id and may add placeholder, error and shape options. It then either
 * puts the result into an ImageView or passes a Drawable, Bitmap or File to an ImageCallBack once
 * the load succeeds. The overloads differ by host: an Activity or Fragment ties the request to
 * that host's lifecycle, while a plain Context lets Glide pick the scope. No state is kept between
 * calls, and every request runs asynchronously except getWechatBitmap, which blocks.
 */
package com.telrolin.common.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public final class ImageLoadFactory {

    /**
     * Private so the class is used only through its static methods and is never instantiated.
     */
    private ImageLoadFactory() {

    }

    /**
     * Glide pauses and clears this request along with the activity's lifecycle, and
     * OnImageRequestImpl is attached as the listener for the outcome.
     */
    public static void display(Activity context, String url, ImageView target) {
        Glide.with(context)
             .load(url)
             .listener(new OnImageRequestImpl<Drawable>())
             .into(target);
    }

    /**
     * With a Context, Glide chooses the scope from what the context is: an Activity context
     * behaves like the overload above, and an application context lives as long as the app.
     */
    public static void display(Context context, String url, ImageView target) {
        Glide.with(context)
                .load(url)
                .listener(new OnImageRequestImpl<Drawable>())
                .into(target);
    }

    /**
     * Fragment-scoped load with no listener and no placeholder or error drawable.
     */
    public static void display(Fragment context, String url, ImageView target) {
        Glide.with(context)
                .load(url)
                .into(target);
    }

    /**
     * The one resource serves as the placeholder while loading and as the error image on failure.
     * A null url also counts as a failure in Glide, so it shows the same drawable.
     */
    public static void display(Context context, String url, ImageView target, @DrawableRes int error_Holder) {
        RequestOptions options = RequestOptions.placeholderOf(error_Holder)
                                               .placeholder(error_Holder)
                                               .error(error_Holder);
        Glide.with(context)
             .load(url)
             .apply(options)
             .into(target);
    }

    /**
     * Rounds the corners without cropping first; dp goes to RoundedCorners unchanged as its
     * radius, and Holder covers both loading and failure.
     */
    public static void displayWithRound(Context context, int dp, String url, ImageView target, int Holder) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(dp)).placeholder(Holder).error(Holder);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * No placeholder, error drawable or listener is set, so only a successful load changes what
     * the view shows.
     */
    public static void displayNoErrorImage(Context context, String url, ImageView target) {
        Glide.with(context)
             .load(url)
             .into(target);
    }

    /**
     * circleCropTransform cuts the image to a centred circle and leaves the area outside it
     * transparent.
     */
    public static void displayWithRound(Context context, String url, ImageView target) {
        Glide.with(context)
             .load(url)
             .apply(RequestOptions.circleCropTransform())
             .into(target);
    }

    /**
     * Same circle crop, but the source is a drawable resource id instead of a URL.
     */
    public static void displayWithRound(Context context, int resId, ImageView target) {
        Glide.with(context)
                .load(resId)
                .apply(RequestOptions.circleCropTransform())
                .into(target);
    }

    /**
     * The transform call replaces the transformation set by bitmapTransform, so the image goes
     * through CenterCrop and then RoundedCorners. It first fills the view, and then its corners
     * are cut with the given radius. centerImage shows while loading and errorImage after a
     * failure.
     */
    public static void displayWithRound(Context context, String url, int radius, int errorImage, int centerImage, ImageView target) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                                               .transform(new CenterCrop(), new RoundedCorners(radius))
                                               .placeholder(centerImage)
                                               .error(errorImage);

        Glide.with(context)
             .load(url)
             .apply(options)
             .into(target);
    }

    /**
     * Same crop-then-round pipeline, with one image used for both loading and failure.
     */
    public static void displayWithRound(Context context, String url, int radius, int holderImage, ImageView target) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                                               .transform(new CenterCrop(), new RoundedCorners(radius))
                                               .placeholder(holderImage)
                                               .error(holderImage);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * Order matters here: rounding before CenterCrop would let the crop trim away the rounded
     * corners, so CenterCrop comes first.
     */
    public static void displayWithRound(Context context, int resId, int radius, ImageView target) {
        Glide.with(context)
                .load(resId)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(target);
    }

    /**
     * Crop-then-round for a URL, with no placeholder or error image.
     */
    public static void displayWithRound(Context context, String url, int radius, ImageView target) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .transform(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }


    /**
     * FitCenter scales the whole image to fit inside the view without cropping, and the corners of
     * that fitted bitmap are then rounded. The options applied after fitCenter() set this pair as
     * the transformation.
     */
    public static void displayWithRoundFitCenter(Context context, String url, int radius, ImageView target) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .transform(new FitCenter(), new RoundedCorners(radius));
        Glide.with(context)
                .load(url)
                .fitCenter()
                .apply(options)
                .into(target);
    }

    /**
     * errorImage is shown both while the request is running and after it fails.
     */
    public static void display(Context context, String url, int errorImage, ImageView target) {
        RequestOptions options = RequestOptions.placeholderOf(errorImage)
                                               .error(errorImage);
        Glide.with(context)
             .load(url)
             .apply(options)
             .into(target);
    }

    public static boolean isUri(String poster) {
        if (TextUtils.isEmpty(poster)) {
            return false;
        }
        if (poster.startsWith("http")) {
            return true;
        }
        if (poster.startsWith("file:///")) {
            return true;
        }
        if (poster.startsWith("content://")) {
            return true;
        }
        if (poster.startsWith("https")) {
            return true;
        }
        return false;
    }

    /**
     * Glide does not touch the view through this target, so the drawable is set by hand. A loop
     * count of -1 repeats the animation forever, and start() is needed because a GifDrawable set
     * this way does not animate until it is started.
     */
    public static void displayGif(Context context, int resId, ImageView iv_animationView) {
        Glide.with(context).asGif().load(resId).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(@NonNull GifDrawable gifDrawable, @Nullable Transition<? super GifDrawable> transition) {
                gifDrawable.setLoopCount(-1);
                iv_animationView.setImageDrawable(gifDrawable);
                gifDrawable.start();
            }
        });
    }

    /**
     * callBack receives the Drawable only on success; onLoadFailed is not overridden, so a failed
     * load never calls it. The no-argument target asks for the original size, so the image is
     * decoded at full resolution.
     */
    public static void getDrawable(Activity context, String url, ImageCallBack<Drawable> callBack) {
        Glide.with(context)
             .asDrawable()
             .load(url)
             .listener(new OnImageRequestImpl<Drawable>())
             .into(new SimpleTarget<Drawable>() {
                 @Override
                 public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                     callBack.submit(resource);
                 }

             });
    }

    /**
     * If the fragment is destroyed before the load finishes, Glide clears the request and callBack
     * is not invoked.
     */
    public static void getDrawable(Fragment context, String url, ImageCallBack<Drawable> callBack) {
        Glide.with(context)
             .asDrawable()
             .load(url)
             .listener(new OnImageRequestImpl<Drawable>())
             .into(new SimpleTarget<Drawable>() {
                 @Override
                 public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                     callBack.submit(resource);
                 }

             });
    }

    /**
     * Context-scoped form of the same callback load.
     */
    public static void getDrawable(Context context, String url, ImageCallBack<Drawable> callBack) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .listener(new OnImageRequestImpl<Drawable>())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        callBack.submit(resource);
                    }

                });
    }

    /**
     * asBitmap decodes the result to a Bitmap, and an animated source yields only its first frame.
     * No listener is attached in these bitmap forms.
     */
    public static void getBitmap(Activity context, String url, ImageCallBack<Bitmap> callBack) {
        Glide.with(context)
             .asBitmap()
             .load(url)
             .into(new SimpleTarget<Bitmap>() {
                 @Override
                 public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                     callBack.submit(resource);
                 }
             });
    }

    /**
     * Fragment-scoped bitmap load, with the same success-only callback.
     */
    public static void getBitmap(Fragment context, String url, ImageCallBack<Bitmap> callBack) {
        Glide.with(context)
             .asBitmap()
             .load(url)
             .into(new SimpleTarget<Bitmap>() {
                 @Override
                 public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                     callBack.submit(resource);
                 }
             });
    }

    /**
     * Context-scoped bitmap load, with the same success-only callback.
     */
    public static void getBitmap(Context context, String url, ImageCallBack<Bitmap> callBack) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callBack.submit(resource);
                    }
                });
    }

    /**
     * The placeholder and error drawables are handed to the target's onLoadStarted and
     * onLoadFailed, which this target leaves empty, and callBack runs only on success.
     */
    public static void getBitmap(Context context, String url, ImageCallBack<Bitmap> callBack, int errorImage) {
        RequestOptions options = RequestOptions.placeholderOf(errorImage)
                                               .placeholder(errorImage)
                                               .error(errorImage);
        Glide.with(context)
             .asBitmap()
             .apply(options)
             .load(url)
             .into(new SimpleTarget<Bitmap>() {
                 @Override
                 public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                     callBack.submit(resource);
                 }
             });
    }

    /**
     * Loads into view, so Glide shows the placeholder and error image there, while the listener
     * also hands the decoded bitmap to callBack.
     */
    public static void getBitmap(Context context, String url, ImageCallBack<Bitmap> callBack, ImageView view, int errorImage) {
        RequestOptions options = RequestOptions.placeholderOf(errorImage)
                                               .placeholder(errorImage)
                                               .error(errorImage);
        Glide.with(context)
             .asBitmap()
             .apply(options)
             .load(url)
             .listener(new RequestListener<Bitmap>() {
                 @Override
                 public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                     callBack.submit(resource);
                     // Let Glide still put the bitmap into the view
                     return false;
                 }

                 // Returning false lets Glide show errorImage in the view; callBack is not called
                 // when the load fails.
                 @Override
                 public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                     return false;
                 }
             })
             .into(view);
    }

    /**
     * Synchronous load: get() blocks the calling thread until the bitmap, sized against a 200 by
     * 200 target, is ready.
     */
    public static Bitmap getWechatBitmap(Context context, String url) {
        try {
            return Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .submit(200, 200)
                        .get();
        } catch (Exception e) {
            // Any failure, including a load error, an interruption, or Glide rejecting a call made
            // on the main thread, prints the stack trace and returns null.
            e.printStackTrace();
            return null;
        }

    }

    /**
     * asFile resolves to the file Glide keeps in its disk cache for the source data, and that file
     * is what callBack receives.
     */
    public static void getImageFile(Activity context, String url, ImageCallBack<File> callBack) {
        Glide.with(context)
                .asFile()
                .load(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        callBack.submit(resource);
                    }
                });
    }

    /**
     * Fragment-scoped form; the request is cleared with the fragment.
     */
    public static void getImageFile(Fragment context, String url, ImageCallBack<File> callBack) {
        Glide.with(context)
                .asFile()
                .load(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        callBack.submit(resource);
                    }
                });
    }

    /**
     * Context-scoped form of the cached-file load.
     */
    public static void getImageFile(Context context, String url, ImageCallBack<File> callBack) {
        Glide.with(context)
                .asFile()
                .load(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        callBack.submit(resource);
                    }
                });
    }


    /**
     * ALL stores both the source data and the transformed result on disk, so later loads at other
     * sizes can decode from the source without fetching it again.
     */
    public static void displayOptimizeCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 对所有图片进行缓存
                .into(imageView);
    }

    /**
     * Uses separate drawables: error_Holder shows while loading, and error shows after a failure.
     */
    public static void display(Activity context, String url, ImageView target, @DrawableRes int error, int error_Holder) {
        Glide.with(context)
             .load(url)
             .placeholder(error_Holder)
             .error(error)
             .into(target);
    }

    /**
     * One resource serves as both the placeholder and the error image for this fragment-scoped
     * load.
     */
    public static void display(Fragment context, String url, int error_Holder, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(error_Holder)
                .error(error_Holder)
                .into(imageView);

    }

    /**
     * Receives the result of the get methods on Glide's callback thread, only after a successful
     * load. Despite its parameter name, it also carries Drawable and File values.
     */
    public interface ImageCallBack<T> {
        void submit(T bitmap);
    }
}
