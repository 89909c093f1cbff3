/*
 * Screen that combines live camera previews with a list of recorded alarms. Camera rows are header
 * views built from the house's monitors and camera devices. Alarm rows come from a loader through
 * SurveillanceRecordAdapter, and RefreshListRunnable then restores the selection and starts a
 * sync. A ViewFlipper switches between the live surface, the video player and the image player.
 * Clicking an alarm first shows its image, then downloads its video once the image has loaded and
 * the network allows; savePath stores the path and replays the alarm as video.
 */
package com.valtalin.surveillance;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.media.AsyncPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import de.greenrobot.event.EventBus;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.event.ControlFlags;
import com.valtalin.control.core.settings.DeviceConfig;
import com.valtalin.surveillance.adapter.SurveillanceRecordAdapter;
import com.valtalin.surveillance.bean.DeviceBean;
import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.camera.CameraInfoRequest;
import com.valtalin.surveillance.camera.SurveillanceRequest;
import com.valtalin.surveillance.camera.preview.HkVisionPreviewer;
import com.valtalin.surveillance.camera.preview.RealtimePicView;
import com.valtalin.surveillance.config.LoginReceiverSwitch;
import com.valtalin.surveillance.config.SurveillanceConfigManager;
import com.valtalin.surveillance.control.Controller;
import com.valtalin.surveillance.core.SurveillanceService;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.loader.SurveillanceLoader;
import com.valtalin.surveillance.receiver.AlarmSyncHandler;
import com.valtalin.surveillance.response.ResponseHandler;
import com.valtalin.surveillance.c.SurveillanceListener;
import com.valtalin.surveillance.c.SurveillanceTrackerFactory;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.ScreenUtils;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.valtalin.surveillance.utils.UserUtils;
import com.valtalin.surveillance.utils.persistence.VideoPathSaver;
import com.valtalin.surveillance.utils.progress.ProgressMonitorImpl;
import com.valtalin.surveillance.view.ExtVideoView;
import com.valtalin.surveillance.view.GifView;
import com.valtalin.surveillance.view.ImagePlayer;
import com.valtalin.surveillance.view.OnLoadFinishedListener;
import com.valtalin.surveillance.view.RealTimeVideoItemView;
import com.bratelio.teleport.TeleportClient;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.CroutonUtil;
import com.telvorix.util.FileUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersTouchDispathListView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SurveillanceActivity extends BaseSecondaryActivity implements  LoaderManager.LoaderCallbacks, OnClickListener, OnItemClickListener, VideoPathSaver, OnLoadFinishedListener, SurveillanceMode{
	public static final String TAG = "SurveillanceActivity";
	/**
	 * The camera whose preview controller is open; onItemClick does nothing more when the clicked
	 * camera row equals it.
	 */
	private ControlDevice currentTag;
	/**
	 * Matches the video table's _id, filled with the alarm model's id in savePath.
	 */
	private static final String selection = "_id = ?";
	/**
	 * Live preview for currentTag, drawing into surfaceView; it stays null until a camera row is
	 * clicked and is set to null again in onDestroy.
	 */
	private Controller controller;
	private MoreWindowHelper popupMenu;
	private ControlApplication app;
	private String videoUrl;
	private com.valtalin.surveillance.imageloader.LoaderManager imageLoaderManager;
	private ImagePlayer imagePlayer = null;
	ExtVideoView videoView = null;
	private GifView gifView = null;
	/**
	 * Children used here: 0 is the live surface, 1 the video player and 2 the image player;
	 * setMode also accepts 3.
	 */
	ViewFlipper flipper = null;
	private SurfaceView surfaceView;
	public static final String VLINCAM_SOURCE = "vlincam";
	public static final String PATH_KEY = "path";
	private ContentResolver contentResolver;
	/**
	 * Set in onCreate and cleared in onDestroy, so getVideoPathSaver returns null outside that span.
	 */
	private static VideoPathSaver sInstance = null;
	
	public static VideoPathSaver getVideoPathSaver()
	{
		return sInstance;
	}
	
	private static final String [] projection = new String[] {"video_path"};
	
	/**
	 * Set from middlewareService.getClient() in RefreshListRunnable; downloadAlarmVideo reads its
	 * connection type and sends through it.
	 */
	BaseLineTeleportClient connection;
	MiddlewareService middlewareService;
	SurveillanceService surveillanceService;
	/**
	 * Set by RefreshListRunnable just before it starts a sync; ListLoadCallback uses it on
	 * success, and onStop cancels its sync.
	 */
	AlarmSyncHandler alarmReceiver;
	Context context;
	/**
	 * Created with no Looper while the activity is constructed, so it is bound to the main thread
	 * and every runnable posted here runs on the UI thread.
	 */
	Handler handler = new Handler();  
	
	public int viewMode = 0;
	/**
	 * Alarm row last clicked; any click on a camera row resets it to null.
	 */
	MemorySurvaillanceBean selectedBean = null;
	boolean loading = false;
	/**
	 * On a network other than wifi, the first onLoadFinished only sets this and a later one goes
	 * ahead; showing a new alarm image or opening a camera resets it.
	 */
	private boolean networkWarned = false;
	/**
	 * Set when an intent carries flag 1; RefreshListRunnable then selects list position 1 and
	 * clears it.
	 */
	boolean refreshPending = false;
	StickyListHeadersTouchDispathListView listView;
	SurveillanceRecordAdapter alarmAdapter;
	AsyncPlayer asyncPlayer = new AsyncPlayer("SurveillanceActivity");
	
	ConnectivityManager connectivityManager;
	
	private SurveillanceListener tracker = null;
	
	/**
	 * Registered in onCreate for surveillance_message_received, delete_alarms and connectivity
	 * changes, and unregistered in onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new SurveillanceMessageReceiver(this);

	private DataSetObserver adapterObserver = new AlarmListObserver(this);
	
	/**
	 * Camera header views in the order they were added to listView, so any list position below its
	 * size is also an index into this list.
	 */
	private List listItems = new ArrayList();
	
	private ImageView statusImage;

	
	/**
	 * Only a flag of 1 changes state; any other value, or no extra at all, leaves refreshPending
	 * as it was instead of clearing it.
	 */
	private void handleIntent(Intent intent)
	{
		int flag = intent.getIntExtra("flag", 0);
		if (flag == 1)
			refreshPending = true;
	}
	
	/**
	 * Closes the live preview and pauses the video, shows the image player and forces it to load
	 * this alarm, then drops the video player's current item.
	 */
	private void showImagePlayer(MemorySurvaillanceBean bean)
	{
		controller.close();
		videoView.pausePlayback();
		flipper.setDisplayedChild(2);
		imagePlayer.forceLoad(bean);
		videoView.clearCurrentPlaying();
	}

	/**
	 * Marks the row of selectedBean as checked. Adapter rows come after the camera headers, so the
	 * list position is the adapter index plus listItems.size(). With two cameras and the alarm at
	 * adapter index 3, row 5 is checked. Only enabled rows are compared, using equals.
	 */
	final void syncListSelection()
	{
		if (selectedBean != null) {
			int count = alarmAdapter.getCount();
			int checkedIndex = -1;
			// camera rows come before the alarm rows in the list
			for (int i = 0; i < count; i++)
				if (alarmAdapter.isEnabled(i))
				{
					MemorySurvaillanceBean entry = (MemorySurvaillanceBean)alarmAdapter.getItem(i);
					if (entry.equals(selectedBean))
					{
						checkedIndex = i + listItems.size();
						break;
					}
				}
			// If the alarm is no longer listed, the check is cleared only when it sits on an alarm
			// row; a checked camera row stays checked.
			if (checkedIndex == -1)
			{
				if (listView.getCheckedItemPosition() >= listItems.size())
					listView.clearChoices();
				return ;
			}
			Log.d(TAG, "checkedIndex on DataSetChanged " + checkedIndex);
			listView.setItemChecked(checkedIndex, true);
		}
	}
	final void markAlarmsRead()
	{
		ContentValues values = new ContentValues();
		values.put("alarmstatus", 1);
		contentResolver.update(SurveillanceContentProvider.ALARM_URI, values, "houseid = ?", new String[] {HouseUtils.getHouseId(context)});
	}
	
	/**
	 * Adds one header row per camera, first the monitors configured for the current house, then
	 * the camera-type devices of the current session. Each row is tagged with its request or
	 * config, which onItemClick reads back, and is kept in listItems so it can be removed later.
	 * Nothing is added without a house service, and the devices are skipped without a session.
	 */
	private void loadCameraList()
	{
		LoginReceiverSwitch switchs = (LoginReceiverSwitch) LoginReceiverSwitch.getInstance();
		HouseManageService houseService = (HouseManageService) getService(ServiceManager.houseManageService);
		if (houseService != null)
		{
			SurveillanceConfigManager manager = (SurveillanceConfigManager) switchs.getManager(houseService.getCurrentHouseId());
			List<DeviceBean> deviceList = manager.getMonitors();
			for (DeviceBean bean : deviceList)
			{
				SurveillanceRequest request = new SurveillanceRequest(bean);
				RealTimeVideoItemView itemView = new RealTimeVideoItemView(this, request);
				itemView.setTag(request);
				listView.addHeaderView(itemView);
				listItems.add(itemView);
			}
			HouseController houseController = houseService.getCurrentSession();
			if (houseController != null)
			{
				List<DeviceConfig> deviceList2 = houseController.getStatusListener().getDevicesByType(DeviceConfig.TYPE_CAMERA);
				
				for (DeviceConfig config : deviceList2)
				{
					RealTimeVideoItemView itemView = new RealTimeVideoItemView(this, config);
					itemView.setTag(config);
					listView.addHeaderView(itemView);
					listItems.add(itemView);
				}
			}
		}
	}
	/**
	 * loadCameraList runs only after listView is found, because it adds header rows to it; the
	 * image player reports back to this activity through its sync listener and view-switch proxy.
	 */
	private void initViews()
	{
		this.getTitleBar().setTitleText("入户视频");
		this.getTitleBar().getTitle().setCompoundDrawables(getResources().getDrawable(R.mipmap.icon_cam), null, null, null);
		this.getTitleBar().getBtn_right().setVisibility(View.VISIBLE);
		this.getTitleBar().getBtn_right().setImageResource(R.drawable.action_btn_more);
		this.getTitleBar().getBtn_right().setOnClickListener(this);
		
		listView = (StickyListHeadersTouchDispathListView)findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDrawSelectorOnTop(false);
        listView.setSelector(R.drawable.alarm_list_item_selector);
        surfaceView = (SurfaceView)findViewById(R.id.realTimeSurfaceView1);
        loadCameraList();
        imagePlayer = (ImagePlayer)findViewById(R.id.imagePlayer1);
        videoView = (ExtVideoView)findViewById(R.id.ExtVideoView1);
		flipper = (ViewFlipper)findViewById(R.id.viewFlipper);
		ScreenUtils.scaleViewToDesign(flipper);
        gifView = (GifView)findViewById(R.id.sync_gif_view);
        imagePlayer.setSyncListener(this);
        imagePlayer.setOnViewSwitchProxy(this);
	}
	private void bindButtons()
	{
		getTitleBar().getBtn_right().setOnClickListener(this);
		getTitleBar().getBtn_left().setOnClickListener(new BackClickListener(this));
	}
	/**
	 * Plays the selectedBean field rather than an argument, so a selection must exist; it closes
	 * the live preview, shows child 1 and resets the image player.
	 */
	private void showVideoPlayer()
	{
		 controller.close();
		 flipper.setDisplayedChild(1);
		 Log.d("start","log 4 " + selectedBean.getUnionModel().getNote() + " id " + selectedBean.getUnionModel().getModel().getEntity().getAlarmId());
		 videoView.play(selectedBean);
		 imagePlayer.reset();
	}
	
	@Override
	public int getMode()
	{
		return this.flipper.getDisplayedChild();
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new SurveillanceLoader(this.getApplicationContext(), true, null);
	}
	/**
	 * Only indices 2 and 3 switch the flipper; 0, 1 and any other value are ignored, as is the
	 * child already shown.
	 */
	@Override
	public void setMode(int index)
	{
		if (flipper.getDisplayedChild() != index)
		{
			Log.d("sw", "switch to index " + index);
			switch (index)
			{
			case 2:
				flipper.setDisplayedChild(index);
				break;
			case 3:
				flipper.setDisplayedChild(index);
				break;
			}
		}
	}
	@Override
	public void onLoaderReset(Loader loader) {
		
	}
	@Override
	public void onLoadFinished(Loader loader, Object result) {
		populateList(loader, (List)result);
	}
	
	/**
	 * Replaces the adapter's items with the loaded list and sets the adapter again. The selection
	 * and sync step is posted only when there is at least one row, so with no alarms and no
	 * cameras nothing is refreshed or synced.
	 */
	public void populateList(Loader loader, List result)
	{
		alarmAdapter.clearItems();
		alarmAdapter.updateItems(result);
		listView.setAdapter(alarmAdapter);
		if (alarmAdapter.getCount() != 0 || listItems.size() != 0 )
		listView.post(new RefreshListRunnable(this));
	}

	/**
	 * The alarm's note holds its video path. A note naming a non-empty local file plays at once as
	 * video. Otherwise a connected network is required. If the image player already holds this
	 * alarm and has finished loading, the selectedBean field is downloaded. If it is still
	 * loading, nothing happens. Any other alarm is first shown in the image player.
	 */
	public void playSelectedBean(MemorySurvaillanceBean bean)
	{
		Log.i("USJJDHGSYDYS", "准备下载了...");
		if (bean != null)
		{
			videoUrl = bean.getUnionModel().getNote();
			if (!FileUtils.isNonEmptyFile(videoUrl))
			{
				NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
				// Without a network, or with one that is not fully connected, only a toast is
				// shown.
				if (netInfo == null || netInfo.getDetailedState() != NetworkInfo.DetailedState.CONNECTED)
				{
					showInfoToast("网络状态异常，请检查网络");
					return;
				}
				else
				{
					if (bean.equals(imagePlayer.getMemorySurvaillanceBean()))
					{
						if (imagePlayer.isFinished())
						{
							Log.d(TAG, "downloadVideo");
							downloadAlarmVideo(selectedBean);
							return ;
						}
					}
					else
					{
						Log.d(TAG, "switchToImagePlayer");
						networkWarned = false;
						showImagePlayer(bean);
					}
				}
			}
			else
			{
				showVideoPlayer();
			}
		}
		else
			Log.d(TAG, "null entry");
	}
	/**
	 * Records the downloaded path under the alarm model's id. An existing row is updated only when
	 * its stored path does not name a non-empty file, so an earlier usable download is kept; a
	 * missing row is inserted. The cursor is closed in finally even if a query or update throws.
	 */
	@Override
	public void savePath(MemorySurvaillanceBean bean, String path) {
		ContentResolver resolver = context.getContentResolver();
		long id = bean.getUnionModel().getModel().getId();
	    Cursor cursor = null;
		try
		{
            cursor = resolver.query(SurveillanceContentProvider.VIDEO_URI, 
				projection,
				selection, new String[] {String.valueOf(id)}, null);
			ContentValues values;
		    if (cursor.getCount() > 0 && cursor.moveToFirst())
			{
				String videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
				if (!FileUtils.isNonEmptyFile(videoPath))
				{
					values = new ContentValues();
					values.put("video_path", path);
					resolver.update(SurveillanceContentProvider.VIDEO_URI, values, selection, new String[] {String.valueOf(id)});
				}
			}
			else
			{
				values = new ContentValues();
				values.put("video_path", path);
				values.put("_id", id);
				resolver.insert(SurveillanceContentProvider.VIDEO_URI, values);
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		Log.d("xete", "onFinish");
		// If the finished alarm is still selected, its note becomes the local path and a post
		// replays it, so playSelectedBean finds the file and switches to the video player.
		if (bean.equals(selectedBean))
		{
			selectedBean.getUnionModel().setNote(path);
			Log.d("op", " start onFinish " + bean.getUnionModel().getNote() + " id " + bean.getUnionModel().getModel().getEntity().getAlarmId());
			handler.post(new ShowCurrentBeanRunnable(this));
		}

	}
	/**
	 * Only STATUS_CLOSED and STATUS_ERROR start a download. The status becomes STATUS_WAIT_FOR
	 * before sending, so a second call for the same bean is skipped by this check.
	 */
	public final void downloadAlarmVideo(MemorySurvaillanceBean alarmModel)
	{
		Log.i("USJJDHGSYDYS", "确实准备下载了...");
		if(alarmModel.getStatus() != MemorySurvaillanceBean.STATUS_CLOSED &&alarmModel.getStatus() != MemorySurvaillanceBean.STATUS_ERROR)
		{
			Log.d("IASHBASHDCBHBCXU", "不下载..." + alarmModel.getUnionModel().getModel().getEntity().getAlarmId());
		}
		else
		{
			String alarmId = alarmModel.getUnionModel().getModel().getEntity().getAlarmId();
		
			alarmModel.setStatus(MemorySurvaillanceBean.STATUS_WAIT_FOR);
		
			// Failures while building or sending are only logged, and the bean keeps STATUS_WAIT_FOR.
			try
			{
				JSONObject header;
				// CCU connections send client parameters with the house id, IDC connections send
				// user parameters, and any other type sends a null header.
				if (connection.getConnectionType() == TeleportClient.IS_CCU)
					header = RequestJsonBuilder.buildClientParams(ServerTypes.TYPE_CCU, HouseUtils.getHouseId(this));
				else if (connection.getConnectionType() == TeleportClient.IS_IDC)
					header = RequestJsonBuilder.buildUserParams(null, "__vlincamidc", null);
				else
					header = null;
				String request = SurveillanceRequests.buildVideoRequest(alarmId);
				JSONObject packet = MessageJsonBuilder.buildBody(header, false, request);
		
				packet.put(PATH_KEY, VLINCAM_SOURCE);
				// Registered before the request goes out; onDestroy unregisters it.
				alarmAdapter.registerListener();
				Log.d("IASHBASHDCBHBCXU", packet.toString());
				connection.sendRequest(packet, new ResponseHandler(new DownloadCallback(this, context)));
				Log.d("down", "alarmId " + alarmId);
				// Posted so the list redraws after the status change, on the main thread.
				handler.post(new NotifyDataChangedRunnable(this));
				tracker.onDeleteItem(alarmId);
			}
			catch (Exception ex)
			{
				Log.d("start", "exception " + ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	
	/**
	 * The image player calls this once an alarm image has loaded, and selectedBean is the alarm it
	 * continues with. On wifi it goes ahead at once: a null note downloads directly. A note that
	 * is not a local file reaches the download branch of playSelectedBean, because the image has
	 * now loaded.
	 */
	@Override
	public void onLoadFinished()
	{
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			if (selectedBean.getUnionModel().getNote() != null)
				playSelectedBean(selectedBean);
			else
				downloadAlarmVideo(selectedBean);
			return ;
		}
		// Without any network only a toast is shown, and networkWarned is left unchanged.
		if (netInfo == null)
			showInfoToast("网络状态异常，请检查网络");
		else if (networkWarned)
		{
			if (selectedBean.getUnionModel().getNote() != null)
				playSelectedBean(selectedBean);
			else
				downloadAlarmVideo(selectedBean);
		}
		else
		{
			// on a non-wifi network the first request is only noted, the next one proceeds
			networkWarned = true;
		}
	}
	
	/**
	 * Toggles the more-options popup from the right title button, anchored on the button's parent;
	 * clicks on other views do nothing.
	 */
	@Override
	public void onClick(View view) {
		if (view.equals(this.getTitleBar().getBtn_right()))
		{
			if (!this.popupMenu.isShowing())
			{
				this.popupMenu.show((View)this.getTitleBar().getBtn_right().getParent());
			}
			else if (this.popupMenu.isShowing())
			{
				this.popupMenu.dismissPopup();
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surveillance_main_layout);
		
		middlewareService = (MiddlewareService)getService(ServiceManager.middlewareService);
		
		getSupportLoaderManager().initLoader(0, null, this);
		context = this;
		// Published here so getVideoPathSaver can hand this activity to other code while it
		// exists.
		sInstance = this;
		
		initViews();	
		bindButtons();
		this.app = (ControlApplication)this.getApplicationContext();
		popupMenu = new MoreWindowHelper(this, app);
		contentResolver = getContentResolver();
		handleIntent(getIntent());
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		alarmAdapter = new SurveillanceRecordAdapter(this);
		this.alarmAdapter.registerDataSetObserver(adapterObserver);
		
		final IntentFilter filter = new IntentFilter("surveillance_message_received");
		
		filter.addAction("delete_alarms");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		surveillanceService = (SurveillanceService)serviceRegistry.getService(ServiceManager.surveillanceService);
		surveillanceService.cancelNotification();
		
		tracker = SurveillanceTrackerFactory.getTracker(this, UserUtils.getUserId(context));
		tracker.onEnterUi();
	
		// Registration lets onEventMainThread receive ControlFlags events; onDestroy unregisters
		// it.
		EventBus.getDefault().register(this);
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (popupMenu != null)
		{
			popupMenu.unregisterEventBus();
			popupMenu = null;
		}
		tracker.onExitUi();
		if (alarmAdapter != null)
		{
			alarmAdapter.unregisterListener();
			alarmAdapter.unregisterDataSetObserver(this.adapterObserver);
		}
		ProgressMonitorImpl.getInstance().clearMonitors();
		getSupportLoaderManager().destroyLoader(0);
		unregisterReceiver(networkReceiver);
		this.listView.removeAllViews();
		// Header rows are removed one by one from listItems, the same views loadCameraList added.
		for (Iterator iterator = listItems.iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			this.listView.removeHeaderView(view);
		}
		
		ProgressMonitorImpl.getInstance().clearMonitors();
		sInstance = null;
		Log.d("a", "SurveillanceActivity onDestroy");
		imageLoaderManager.release();
		surveillanceService.cancelNotification();
		CroutonUtil.cancelAll();
		if (controller != null)
		{
			controller.reset();
			controller = null;
		}
	}

	
	/**
	 * EventBus calls this on the main thread for each ControlFlags event, and the camera rows are
	 * rebuilt from scratch. listItems is cleared between the removal and the reload, so each
	 * camera appears once.
	 */
	public void onEventMainThread(ControlFlags event)
	{
		for (Iterator iterator = listItems.iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			this.listView.removeHeaderView(view);
		}
		listItems.clear();
		loadCameraList();
		
	}

	/**
	 * Positions below listItems.size() are camera header rows; all others are alarm rows looked up
	 * in the adapter.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Log.i("USJJDHGSYDYS", "点击了..." );
		if (position < listItems.size())
		{
			ControlDevice tag = (ControlDevice)((View)listItems.get(position)).getTag();
			if (tag != null)
			{
				// Cleared on every camera row click, even when that camera is already open.
				selectedBean = null;
				// Only a different camera rebuilds the preview, and the old controller is reset
				// before a new one takes the surface.
				if (currentTag == null || !currentTag.equals(tag))
				{
					if (controller != null)
					{
						controller.reset();
						controller = null;
						currentTag = null;
					}
					try
					{
						// Blocks the UI thread for 100 ms between resetting the old controller and
						// creating the new one; an interrupt only ends the wait early.
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						
					}
					// re-attach the surface as the first child of the flipper
					this.flipper.removeView(this.surfaceView);
					this.flipper.addView(this.surfaceView, 0);
					// Resource types 241 and 242 are cast to CameraInfoRequest for
					// HkVisionPreviewer; any other type is cast to SurveillanceRequest for
					// RealtimePicView.
					switch (tag.getResourceType())
					{
					case 241:
					case 242:
						controller = new HkVisionPreviewer(this.surfaceView, (CameraInfoRequest)tag);
						break;
					default:
						controller = new RealtimePicView(this.surfaceView, (SurveillanceRequest)tag);
						break;
					}
					
					currentTag = tag;
					listView.setItemChecked(position, true);
					// While the video player is showing, its player is released and the view is
					// re-added at index 1, which keeps the flipper's child order.
					if (this.flipper.getDisplayedChild() == 1)
					{
						this.videoView.pausePlayback();
						this.videoView.releasePlayer();
						flipper.removeView(videoView);
						flipper.addView(videoView, 1);
					}
					if (this.flipper.getDisplayedChild() != 0)
						flipper.setDisplayedChild(0);
					controller.open();
					videoView.clearCurrentPlaying();
					imagePlayer.reset();
					networkWarned = false;
				}
			}
		}
		else
		{
			try
			{
				// The alarm is looked up by the row id rather than by position; only
				// MemorySurvaillanceBean items are played, and any exception is printed and
				// ignored.
				Object tag = alarmAdapter.getItem((int)id);
				
				if (tag instanceof MemorySurvaillanceBean)
				{
					selectedBean = (MemorySurvaillanceBean)tag;
					playSelectedBean(selectedBean);
					Log.d(TAG, "on Item click " + selectedBean);
					listView.setItemChecked(position, true);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	/**
	 * A new intent with flag 1 sets refreshPending, and the next RefreshListRunnable run acts on
	 * it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG, "----------onNewIntent="+intent.getIntExtra("flag", 0));
		handleIntent(intent);
	}
	
	/**
	 * Closes the live preview or pauses the video, depending on the child shown, and starts an
	 * UpdateListRunnable on a new thread on every pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (this.flipper.getDisplayedChild() == 0)
		{
			if (controller != null)
				controller.close();
		}
		else if (this.flipper.getDisplayedChild() == 1)
			videoView.pausePlayback();
		new Thread(new UpdateListRunnable(this)).start();
	}
	/**
	 * Only the live preview is reopened; a paused video stays paused.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (this.flipper.getDisplayedChild() == 0)
		{
			if (controller != null)
				controller.open();
		}
	}
	/**
	 * Retained here but released in onDestroy rather than in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		imageLoaderManager = com.valtalin.surveillance.imageloader.LoaderManager.getInstance();
		imageLoaderManager.retain(this);
	}
	@Override
	protected void onStop() {
		Log.i(TAG, "onStop--------");
		super.onStop();
		// Cancels any sync that RefreshListRunnable started, once the screen stops.
		if (alarmReceiver != null)
			alarmReceiver.cancelSync();
	}
	

}
