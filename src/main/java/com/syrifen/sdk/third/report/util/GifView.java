/*
 * An ImageView that can play an animated GIF through android.graphics.Movie, decoded from the
 * gif_img attribute or from a file passed to computeScale. computeScale only returns a fit factor,
 * and the caller applies it with setScale. onMeasure sizes the view to the movie times that
 * factor. On API 28+ onDraw loops the frames by uptime and tells the listener when a cycle nears
 * its end.
 */
package com.syrifen.sdk.third.report.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dhcw.sdk.R;
import com.dhcw.sdk.logging.SdkLog;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends AppCompatImageView {
    /**
     * While null, measuring and drawing fall back to the ImageView behavior.
     */
    private Movie movie;
    /**
     * Zero means playback has not started; set on the first drawn frame.
     */
    private long startTime;
    private static final int DEFAULT_DURATION = 1500;

    /**
     * A value of zero or less means unscaled; the default is zero.
     */
    private float scale;
    private boolean useMovieDraw;

    private OnShowOverViewListener listener;

    public void setOnShowOverViewListener(OnShowOverViewListener listener) {
        this.listener = listener;
    }

    public interface OnShowOverViewListener {
        void onShowOverView();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifView(Context context) {
        super(context);
    }

    /**
     * Only this constructor loads a GIF from the gif_img attribute, drawn through Movie as after
     * computeScale. The other constructors leave movie null until computeScale is called.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        int resId = array.getResourceId(R.styleable.GifView_gif_img, 0);
        array.recycle();
        if (resId != 0) {
            // The stream is closed in finally even if decoding throws.
            InputStream open = getResources().openRawResource(resId);
            try {
                movie = Movie.decodeStream(open);
                useMovieDraw = Build.VERSION.SDK_INT >= 28;
            } finally {
                try {
                    open.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the factor that fits the larger side within parentMaxDistance, or 0 when the GIF
     * already fits, fails to decode, or the limit is not positive; e.g. 400x200 with limit 300
     * gives min(0.75, 1.5) = 0.75. It replaces movie but does not change the scale.
     */
    public float computeScale(String filePath, int parentMaxDistance) {
        SdkLog.debug("gif...parentMaxDistance = " + parentMaxDistance);
        movie = Movie.decodeFile(filePath);
        useMovieDraw = Build.VERSION.SDK_INT >= 28;

        if (movie != null && parentMaxDistance > 0) {
            SdkLog.debug("gif...movie.width() = " + movie.width());
            SdkLog.debug("gif...movie.height() = " + movie.height());
            if (parentMaxDistance < movie.width() || parentMaxDistance < movie.height()) {
                float widthScale = parentMaxDistance / (float) movie.width();
                float heightScale = parentMaxDistance / (float) movie.height();
                if (widthScale > 0 && heightScale > 0) {
                    return Math.min(widthScale, heightScale);
                } else if (widthScale > 0) {
                    return widthScale;
                } else {
                    return heightScale;
                }
            }
        }

        return 0;
    }

    public void setScale(float scale) {
        SdkLog.debug("gif...scale... " + scale);
        this.scale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            if (scale > 0.0f) {
                // Measure specs are ignored; e.g. 400x200 at 0.75 measures as 300x150 after
                // truncation.
                setMeasuredDimension((int) (movie.width() * scale), (int) (movie.height() * scale));
            } else {
                setMeasuredDimension(movie.width(), movie.height());
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // On API 28+ the GIF is drawn frame by frame through Movie
        if (useMovieDraw) {
            if (movie != null) {
                long now = SystemClock.uptimeMillis();
                if (startTime == 0) {
                    startTime = now;
                }
                int duration = movie.duration();
                // A zero duration is treated as a 1500ms loop.
                if (duration == 0) {
                    duration = DEFAULT_DURATION;
                }
                // Position in the current loop, e.g. duration 1500 and 3100ms elapsed gives frame
                // time 100.
                int relTime = (int) ((now - startTime) % duration);
                // The last fifteenth counts as the end, e.g. relTime 1400 or more for 1500. With a
                // listener set, the frame is skipped and no redraw is scheduled, so frames stop
                // advancing unless something else invalidates the view.
                if (Math.abs(duration - relTime) <= duration / 15) {
                    if (listener != null) {
                        listener.onShowOverView();
                        return;
                    }
                }

                movie.setTime(relTime);
                if (scale > 0.0f) {
                    // The scale is applied before drawing at the origin, so the frame matches the
                    // scaled size from onMeasure.
                    canvas.scale(scale, scale);
                }
                canvas.save();
                movie.draw(canvas, 0, 0);
                canvas.restore();
                // Schedules the next frame, which keeps the loop running.
                postInvalidateOnAnimation();
            }
        } else {
            // This path is taken below API 28 or when no GIF was loaded. The ImageView content is
            // drawn with the same scale.
            if (scale > 0.0f) {
                canvas.scale(scale, scale);
            }
            super.onDraw(canvas);
        }
    }

}
