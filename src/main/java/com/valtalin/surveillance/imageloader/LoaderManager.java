/*
 * Shares one lazily created VlincamImageLoader through reference counting. Each user calls retain,
 * then getLoader, and calls release when done. When the count reaches zero, onRelease runs and the
 * loader and context are cleared, so the next getLoader builds a new loader. retain must come
 * first, because getLoader attaches the new loader to the stored context.
 */
package com.valtalin.surveillance.imageloader;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class LoaderManager {

    private AtomicInteger refCount = new AtomicInteger(0);

    private static LoaderManager instance;

    private ImageLoader loader;
    private Context context;

    /**
     * Obtain the shared instance.
     */
    public static LoaderManager getInstance() {
        if (instance == null) {
            instance = new LoaderManager();
        }
        return instance;
    }

    private void releaseLoader() {
        if (loader != null) {
            loader.onRelease();
            loader = null;
        }
        context = null;
    }

    /**
     * 申请一个引用
     */
    public void retain(Context context) {
        if (context == null) {
            throw new NullPointerException("Context Can't be Null.");
        }
        this.context = context.getApplicationContext();
        refCount.incrementAndGet();
    }

    /**
     * 返回进行图片加载任务的加载器
     */
    public ImageLoader getLoader() {
        if (loader == null) {
            loader = new VlincamImageLoader();
            loader.attach(context);
        }
        return loader;
    }

    /**
     * 释放引用
     */
    public void release() {

        int count = refCount.decrementAndGet();
        Log.d("d", "count " + count);
        // Only the exact drop to zero releases the loader; extra release calls push the count
        // below zero and do nothing more.
        if (count == 0) {
            releaseLoader();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        releaseLoader();
    }
}
