/*
 * Plays an animated GIF from a raw resource by decoding it into a Movie and redrawing it frame
 * after frame. The resource id and a loop flag come from XML attributes, or the id comes from
 * setImageResource, and decodeMovie turns that id into the Movie and clears the start time. onDraw
 * stretches the movie to the view's size, picks the frame from elapsed uptime modulo the duration,
 * draws it and calls invalidate so the next frame follows. Without XML attributes nothing is
 * decoded until setImageResource is called.
 */
package com.valtalin.surveillance.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import app.resources.Styleables;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GifView extends View {

    // GIF图片
    private Movie movie;
    // GIF资源id
    private int imageResource;

    // 定义开始时间
    private long startTime;
    // 当前播放到的时间
    private int currentTime;
    // 是否循环播放
    private boolean loop;

    private float viewWidth;

    private float viewHeight;

    private float scaleX;

    private float scaleY;

    /**
     * 构造函数
     *
     * @param context the context
     */
    public GifView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * 构造函数
     *
     * @param context the context
     * @param attrs xml属性
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context the context
     * @param attrs xml属性
     * @param defStyle 默认样式
     */
    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Opens the raw resource, decodes it and closes the stream in finally, logging a failed close
     * instead of throwing. An id of -1 means no resource was set, so the current movie is left as
     * it is.
     */
    protected void decodeMovie() {
        if (imageResource != -1) {
            InputStream is = getContext().getResources().openRawResource(imageResource);
            try {
                movie = Movie.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.d("sw", "Gif stream close failed", e);
                }
            }
        }

        // Zeroing the start time makes the next onDraw treat its own timestamp as frame zero, so a
        // newly loaded movie plays from its beginning.
        startTime = 0;
    }

    /**
     * load attributes from xml including source, loop and else
     * 
     * @param context the context
     * @param attrs xml属性
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        // 有xml属性且不在编辑模式下
        if (attrs != null && !isInEditMode()) {
            // 读取样式属性
            TypedArray array = context.obtainStyledAttributes(attrs, Styleables.GifView);
            // 获取资源编号
            imageResource = array.getResourceId(0, -1);
            // 是否循环播放
            loop = array.getBoolean(1, false);
            // 回收属性数组
            array.recycle();
            // Movie frames are drawn through the software canvas path, so the view is switched to
            // a software layer before the first draw.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            decodeMovie();

        }
    }

    /**
     * 获取GIF资源id
     * 
     * @return GIF资源id
     */
    public int getImageResource() {
        return imageResource;
    }

    private boolean resetting = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the resetting flag is raised nothing is drawn, but a redraw is still requested so
        // drawing resumes once the flag clears.
        if (resetting) {
            invalidate();
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        float pictureWidth = 0;
        float pictureHeight = 0;
        if (movie != null) {
            pictureWidth = movie.width();
            pictureHeight = movie.height();
        }

        // Stretches the movie separately on each axis to fill the view; for a 300x200 view and a
        // 150x100 GIF both factors are 2.
        scaleX = viewWidth / pictureWidth;
        scaleY = viewHeight / pictureHeight;
        canvas.scale(scaleX, scaleY);
        Log.d("sw", "Gif onDraw");
        // 获取现在的time
        long now = SystemClock.uptimeMillis();

        // 判断是不是第一次播放
        if (startTime == 0) {
            // 实例化播放开始时间
            startTime = now;
        }
        // 判断要播放的动画
        if (null != movie) {
            // 获得播放长度时间
            int duration = movie.duration();
            // 播放长度未知时按1000毫秒计，取余后播放
            if (duration == 0) {
                duration = 1000;
            }
            // Elapsed time wraps at the duration, so playback repeats: with a 2500 ms movie and
            // 6200 ms elapsed, the frame shown is the one at 1200 ms.
            int relTime = (int) ((now - startTime) % duration);
            movie.setTime(relTime);
            // 播放画面
            movie.draw(canvas, 0, 0);
            // 更新画面
            invalidate();

            currentTime = relTime;
        }
    }

    /**
     * 加载一个新的GIF图片
     * 
     * @param resId GIF资源id
     */
    public void setImageResource(int resId) {
        // Stores the new id and decodes it at once; the resetting flag is raised only around the
        // decode.
        imageResource = resId;
        resetting = true;
        decodeMovie();
        resetting = false;
    }

}
