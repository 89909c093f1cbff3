/*
 * A progress screen for fetching configuration, with both title buttons hidden. onCreate gets
 * HouseManageService and posts message 4 to ConfDownloadHandler after one second. loadConfig
 * starts a file download through the service's FileDownloader and keeps the task id; progress goes
 * to ConfDownloadProgressListener. loadSettings asks the service to load settings, with
 * ConfDownloadCallback receiving the result. exitPage shows a confirm dialog whose buttons go to
 * ConfDialogListener.
 */
package com.telvorix.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.download.FileDownloader;
import com.valtalin.control.core.download.TaskCallback;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.base.widget.SquareProgressBar;
import com.telvorix.smartcontrols.dialogs.CenteredDialog;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

@SuppressLint("HandlerLeak")
public class GetConfActivity extends BaseSecondaryActivity {

	protected static final String TAG = "GetConfActivity";
	String taskId;

	SquareProgressBar progressBar;

	FileDownloader configLoader = null;
	HouseManageService houseManageService;
	
	Handler handler = new ConfDownloadHandler(this);
	
	private TaskCallback configListener = new ConfDownloadProgressListener(this);

	/**
	 * The downloader is fetched from getHouseCache on each call, so houseManageService must
	 * already be set by onCreate. Each call overwrites any earlier task id.
	 */
	void loadConfig(List downloadfilelist) {
		this.configLoader = houseManageService.getHouseCache();
		this.taskId = this.configLoader.startDownload(downloadfilelist,
				configListener);
	}

	/**
	 * The settings load result comes back through ConfDownloadCallback.
	 */
	final void loadSettings() {
		this.houseManageService.loadSettings(new ConfDownloadCallback(this));
	}
	
	private DialogClickListener exitDialogListener = new ConfDialogListener(this);
	
	@Override
	protected void exitPage()
	  {
	    CenteredDialog dialog = new CenteredDialog(this);
	    dialog.setTitle("提示");
	    dialog.setMessageText("是否退出智慧家园吗?");
	    dialog.setButtonListener(exitDialogListener);
	    dialog.show();
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_getconf_activity);
		
		getTitleBar().getBtn_right().setVisibility(View.GONE);
		getTitleBar().getBtn_left().setVisibility(View.GONE);
		
		progressBar = (SquareProgressBar) this
				.findViewById(R.id.squareProgressBar1);
		
		progressBar.setTitleText("正在获取配置信息");
		
		this.houseManageService = (HouseManageService) serviceRegistry
				.getService(ServiceManager.houseManageService);
		
		// No download starts here. What happens next is up to ConfDownloadHandler when message 4
		// arrives about a second later.
		this.handler.sendEmptyMessageDelayed(4, 1000L);
	}
	
	/**
	 * The progress animation stops on pause and restarts on resume, so it runs only while the
	 * screen is in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.progressBar.stopAnimation();
	}

	@Override
	protected void onResume() {
	    super.onResume();
		this.progressBar.startAnimation();
	}
}
