/*
 * Shows a surveillance record's pictures in a paged viewer with dot indicators, reusing files
 * already on disk and downloading the rest. forceLoad swaps in a new bean under a lock and
 * rebuilds the adapter only when the bean's model id differs. It adds each cached picture in tag
 * order and hands the first missing index to the image loader fetched in onAttachedToWindow.
 * Completion is signalled through a posted stop runnable, the finished flag and the
 * OnLoadFinishedListener. A SurveillanceMode proxy is switched to mode 3 on each load and to mode
 * 2 once a picture shows.
 */
package com.valtalin.surveillance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.valtalin.surveillance.SurveillanceMode;
import com.valtalin.surveillance.adapter.ImagePagerAdapter;
import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.imageloader.ImageLoader;
import com.valtalin.surveillance.imageloader.ImageRequest;
import com.valtalin.surveillance.imageloader.LoaderManager;
import com.valtalin.surveillance.model.SurveillanceUnionModel;
import com.telvorix.util.FileUtils;
import com.viewpagerindicator.CirclePageIndicator;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * 内存实时监控展示
 * 
 */
public class ImagePlayer extends RelativeLayout {

    static final String TAG = ImagePlayer.class.getSimpleName();

    /**
     * Created together with the view, so the posted start and stop runnables run on the looper of
     * the thread that constructed it.
     */
    Handler handler = new Handler();
    private ViewPager viewPager;// 显示图片的ViewPager
    private CirclePageIndicator pageIndicator;
    SurveillanceUnionModel model;
    private Object lock = new Object();

    /**
     * Kept so forceLoad can cancel the outstanding download when a different bean replaces the
     * current one.
     */
    private ImageRequest downloadRequest;

    /*
     * 当前下载位置*/

    private int currentIndex = 1;

    private ImagePagerAdapter adapter = null;
    MemorySurvaillanceBean surveillanceBean;
    OnLoadFinishedListener syncListener;
    SurveillanceMode onViewSwitchProxy;

    public void setSyncListener(OnLoadFinishedListener syncListener) {
        this.syncListener = syncListener;
    }

    public OnLoadFinishedListener getSyncListener() {
        return syncListener;
    }

    public void setOnViewSwitchProxy(SurveillanceMode onViewSwitchProxy) {
        this.onViewSwitchProxy = onViewSwitchProxy;
    }

    public SurveillanceMode getOnViewSwitchProxy() {
        return onViewSwitchProxy;
    }

    public ImagePlayer(Context context) {
        super(context);
        initViews();
    }

    /**
     * Appends a decoded picture to the pager and refreshes the indicator so its dot count matches
     * the adapter.
     */
    void addBitmap(Bitmap bitmap) {
        Log.e("image", "addBitmap " + bitmap + " bitmap.isRecycled " + bitmap.isRecycled());
        adapter.addBitmap(bitmap);
        pageIndicator.notifyDataSetChanged();
    }

    public ImagePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImagePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Requests the picture at index for the model with a callback bound to this player; the
     * returned request is the one a later forceLoad cancels.
     */
    final void downloadImage(SurveillanceUnionModel model, int index) {
        Log.d("start", "downloadImage:index " + index);
        downloadRequest = imageLoader.load(model, index, new PlayerImageLoadCallback(this));
    }

    /**
     * Clears the old adapter before installing a fresh one, and sets the download position back to
     * 1, the first tag ever shown.
     */
    private void resetAdapter() {
        adapter.clear();
        adapter = new ImagePagerAdapter(getContext());
        viewPager.setAdapter(adapter);
        currentIndex = 1;
    }

    private void initViews() {
        // 初始化视图
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.layout_help_image, this);
            viewPager = (ViewPager) findViewById(R.id.pager);
            adapter = new ImagePagerAdapter(getContext());
            viewPager.setAdapter(adapter);
            pageIndicator = (CirclePageIndicator) findViewById(R.id.dots_layout);
            pageIndicator.setViewPager(viewPager, 0);
        }
    }

    /**
     * Moves the proxy to mode 2 once a picture is available, skipping the call when it is already
     * in that mode.
     */
    final void notifySwitchProxy() {
        if (null != onViewSwitchProxy) {
            if (onViewSwitchProxy.getMode() != 2) {
                onViewSwitchProxy.setMode(2);
            }
        }
    }

    public void forceLoad(MemorySurvaillanceBean bean) {

        // All bean switching happens under lock. A different bean gets its previous status back,
        // unless that status is STATUS_SUCCESS, and its pending download is cancelled.
        synchronized (lock) {

            if (this.surveillanceBean != null) {
                // Swapping in an equal bean neither restores the old status nor cancels the
                // running download.
                boolean different = !this.surveillanceBean.equals(bean);
                if (different) { // 原来的bean还原，并取消请求
                    if (this.surveillanceBean.getImageAsyncStatus() != MemorySurvaillanceBean.STATUS_SUCCESS) {
                        this.surveillanceBean.setImageAsyncStatus(lastStatus);
                    }
                    imageLoader.cancel(downloadRequest);
                }
            }
            if (null != onViewSwitchProxy) { // 视图切换到模式3
                onViewSwitchProxy.setMode(3);
            }

            this.surveillanceBean = bean;
            // Remembered so that, if this bean is replaced by a different one before it succeeds,
            // its status can be set back to this value.
            this.lastStatus = surveillanceBean.getImageAsyncStatus();

            Log.d("start", "forceLoad: load");
            // 模板一致时不重新加载
            if (null == this.model || this.model.getModel().getId() != bean.getUnionModel().getModel().getId()) {
                Log.d("start", "forceLoad: load1");
                resetAdapter();
                this.model = bean.getUnionModel();
                this.finished = false;

                String[] imgs = this.model.getTags();
                int toStart = -1;
                // Tag 0 is skipped. Cached files are shown in order up to the first missing or
                // empty one; for tags [t0, a, b, c] with a on disk and b missing, a is added and
                // downloading starts at index 2.
                for (int i = 1, len = imgs.length; i < len; i++) {
                    if (!FileUtils.isNonEmptyFile(imgs[i])) {
                        toStart = i; // 中断开始
                        break;
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeFile(imgs[i]);
                        if (bitmap != null) {
                            addBitmap(bitmap);
                        }
                        notifySwitchProxy();
                    }
                }
                // -1 means every picture was already on disk, so loading finishes here instead of
                // starting a download.
                currentIndex = toStart;
                if (toStart != -1) {
                    downloadImage(this.model, currentIndex);
                    handler.post(new PlayerLoadingStartRunnable(this));
                } else {
                    {
                        finished = true;
                        Log.d("start", "forceLoad: model " + bean.getUnionModel().getModel().getEntity().getAlarmId() + "  finish ");
                        handler.post(new PlayerLoadingStopRunnable(this));
                        if (null != syncListener) {
                            syncListener.onLoadFinished();
                        }
                    }
                }
            }
        }

    }

    boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    /**
     * Same steps as resetAdapter, but public and also run on detach so the pager drops its
     * pictures.
     */
    public void reset() {
        adapter.clear();
        adapter = new ImagePagerAdapter(getContext());
        viewPager.setAdapter(adapter);
        currentIndex = 1;
    }

    /**
     * Forgets the current bean, so the next forceLoad restores no status and cancels no request.
     */
    public void clearBean() {
        surveillanceBean = null;
        lastStatus = -1;
    }

    public MemorySurvaillanceBean getMemorySurvaillanceBean() {
        return surveillanceBean;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.reset();

    }

    private ImageLoader imageLoader = null;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // The loader is fetched only on attach, so downloads started by forceLoad expect the
            // view to be attached.
            imageLoader = LoaderManager.getInstance().getLoader();
        }
    }

    private int lastStatus = -1;
}
