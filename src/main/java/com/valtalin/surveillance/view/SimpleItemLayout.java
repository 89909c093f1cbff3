/*
 * List row view showing one alarm's image, time and recording download state, with a delete button
 * revealed by sliding. setAlarmEntry binds a MemorySurvaillanceBean, registers it with
 * ProgressMonitorImpl and makes this row its update listener; reset undoes the binding before the
 * row is reused. Progress callbacks post refreshRunnable on the row's handler, and refreshState
 * redraws the texts and bar from the bean's status. Deleting goes through the confirm dialog and
 * deleteAlarm, which sends the request and hands the result to DeleteAlarmCallback.
 */
package com.valtalin.surveillance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.dialog.DeleteConfirmDialog;
import com.valtalin.surveillance.entity.SurveillanceEntity;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.response.ResponseHandler;
import com.valtalin.surveillance.utils.FileUtils;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.valtalin.surveillance.utils.progress.ProgressListener;
import com.valtalin.surveillance.utils.progress.ProgressMonitorImpl;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.teleport.TeleportClient;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 警报列表的一行: 警报图片,时间,录像下载状态. 向左滑动露出删除按钮.
 * 行是所绑定警报的下载进度监听器.
 */
public class SimpleItemLayout extends SlidableLinearLayout implements ProgressListener {

	private static final String TIME_FORMAT_PATTERN = "HH:mm:ss";

	MemorySurvaillanceBean alarmEntry;
	/**
	 * Created on the constructing thread, so progress callbacks from any thread have their refresh
	 * run on that thread's looper.
	 */
	Handler handler = new Handler();
	Context context;
	/** 删除确认对话框 */
	DeleteConfirmDialog deleteDialog;
	Dialog dialog;
	/** 进度变化后刷新行状态 */
	Runnable refreshRunnable = new RecordCheckRunnable(this);

	private ImageView imageView;
	private TextView mainText;
	private TextView subText;
	private ProgressBar progressBar;
	private SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault());

	public SimpleItemLayout(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.alarm_list_item_layout, this);
		imageView = (ImageView) findViewById(R.id.alarm_main_frame_imageview);
		mainText = (TextView) findViewById(R.id.alarm_main_text);
		subText = (TextView) findViewById(R.id.alarm_sub_text);
		progressBar = (ProgressBar) findViewById(R.id.pb_load_video);
		findViewById(R.id.progressContainer).setOnClickListener(new PlayClickListener(this));
		findViewById(R.id.ImgCancel).setOnClickListener(new ShowDialogClickListener(this));
	}

	/**
	 * 解除与上一条警报的绑定,回到未滑动的位置.
	 */
	public void reset() {
		// Pending refreshes are dropped so a reused row does not redraw for the old entry.
		handler.removeCallbacks(refreshRunnable);
		// The bean's listener is cleared only if it still points here; a bean already taken by
		// another row keeps that row.
		if (alarmEntry != null && alarmEntry.getTargetUpdateListener() == this) {
			alarmEntry.setTargetUpdateListener(null);
		}
		alarmEntry = null;
		// The parent's version restores the unslid position without the refresh that the override
		// would add.
		super.initScroller();
		resetProgress();
		imageView.setImageDrawable(null);
	}

	/**
	 * 绑定警报,登记录像下载进度,图片未下载时开始下载第一张图片.
	 */
	public void setAlarmEntry(MemorySurvaillanceBean bean) {
		alarmEntry = bean;
		// Callers rebinding a row call reset first; otherwise the previous bean keeps this row as
		// its listener.
		ProgressMonitorImpl.getInstance().attach(bean);
		bean.setTargetUpdateListener(this);
		String[] tags = bean.getUnionModel().getTags();
		// A downloaded first image is shown from its local path; otherwise the loader fetches
		// image index 0, and SimpleItemLoadListener reports back for this bean.
		if (bean.getImageAsyncStatus() == MemorySurvaillanceBean.STATUS_SUCCESS && tags != null && tags.length > 0) {
			loadImage(tags[0]);
		} else {
			com.valtalin.surveillance.imageloader.LoaderManager.getInstance().getLoader()
					.load(bean.getUnionModel(), 0, new SimpleItemLoadListener(this, bean));
		}
	}

	/**
	 * 按警报的录像状态刷新时间,说明和进度条.
	 */
	public void refreshState() {
		if (alarmEntry == null) {
			return;
		}
		SurveillanceEntity entity = alarmEntry.getUnionModel().getModel().getEntity();
		mainText.setText(timeFormat.format(new Date(alarmEntry.getTime())));
		// Progress is a fraction; for example 0.456 gives 45, since the cast truncates.
		int percent = (int) (alarmEntry.getProgress() * 100);
		// Waiting and started both show an empty bar; any status not listed shows the picture
		// count and the duration.
		switch (alarmEntry.getStatus()) {
		case MemorySurvaillanceBean.STATUS_WAIT_FOR:
		case MemorySurvaillanceBean.STATUS_START:
			subText.setText("正在请求录像...");
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			break;
		case MemorySurvaillanceBean.STATUS_NORMAL:
			subText.setText("正在下载录像 " + percent + "%");
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(percent);
			break;
		case MemorySurvaillanceBean.STATUS_ERROR:
			subText.setText("录像下载失败");
			progressBar.setVisibility(View.GONE);
			break;
		case MemorySurvaillanceBean.STATUS_SUCCESS:
			subText.setText("录像 " + entity.getDurationMillis() / 1000 + "秒");
			progressBar.setVisibility(View.GONE);
			break;
		default:
			subText.setText("图片 " + entity.getPictureCount() + "张  录像 " + entity.getDurationMillis() / 1000 + "秒");
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void initScroller() {
		super.initScroller();
		refreshState();
	}

	/**
	 * 取消删除: 收起删除按钮,关闭确认框.
	 */
	void cancelDelete() {
		// close slides the row back and hides the delete button.
		close();
		if (deleteDialog != null) {
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		refreshState();
	}

	/**
	 * 删除后收起删除按钮并刷新状态.
	 */
	void updateVideoState() {
		close();
		refreshState();
	}

	void resetProgress() {
		progressBar.setProgress(0);
	}

	/**
	 * 显示本地图片文件,路径为空时清除图片.
	 */
	void loadImage(String path) {
		// FileUtils.isFileNonEmpty also rejects a missing file, a zero-length file or a directory,
		// so those clear the image too.
		if (TextUtils.isEmpty(path) || !FileUtils.isFileNonEmpty(path)) {
			imageView.setImageDrawable(null);
		} else {
			ImageLoader.getInstance().displayImage("file://" + path, imageView);
		}
	}

	/**
	 * 向服务器请求删除警报,结果由{@link DeleteAlarmCallback}处理.
	 */
	void deleteAlarm(String alarmId) {
		// The single id is wrapped in an array because the request builder and the callback take
		// arrays of ids.
		String[] alarmIds = new String[] { alarmId };
		DeleteAlarmCallback callback = new DeleteAlarmCallback(this, context, alarmIds);
		MiddlewareService middlewareService = (MiddlewareService) ((ControlApplication) context
				.getApplicationContext()).createService(ServiceManager.middlewareService);
		BaseLineTeleportClient client = middlewareService.getClient();
		// Without a client the callback gets onError at once, and no request is sent.
		if (client == null) {
			callback.onError("client not connected.");
			return;
		}
		try {
			// Any connection type other than IS_CCU uses the user params.
			JSONObject to = client.getConnectionType() == TeleportClient.IS_CCU
					? RequestJsonBuilder.buildClientParams(ServerTypes.TYPE_CCU, HouseUtils.getHouseId(context))
					: RequestJsonBuilder.buildUserParams(null, "__vlincamidc", null);
			JSONObject params = MessageJsonBuilder.buildBody(to, false,
					SurveillanceRequests.buildDeleteAlarmsRequest(alarmIds));
			params.put("path", "vlincam");
			client.sendRequest(params, new ResponseHandler(callback));
		} catch (JSONException e) {
			callback.onException(e);
		}
	}

	@Override
	public void onProgress(double progress, double speed) {
		// Removing first keeps at most one refresh pending, however often progress is reported.
		handler.removeCallbacks(refreshRunnable);
		handler.post(refreshRunnable);
	}

	@Override
	public void onFile(JSONObject fm) {
		// File completion and failure post a refresh without removing pending ones.
		handler.post(refreshRunnable);
	}

	@Override
	public void onFileError(JSONObject fm, String error) {
		handler.post(refreshRunnable);
	}
}
