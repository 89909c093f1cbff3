/*
 * Screen that lists security alerts for the current house and lets the user switch security mode.
 * A support Loader fills the sticky-header list through SecurityListAdapter, while
 * SecurityMessageReceiver pushes newly received messages and triggers status requests after login.
 * When the middleware client is connected, reportSecurityStatus sends the alert-list and status
 * requests, each with its own reply handler. LoadBackgroundTask loads a background bitmap off the
 * UI thread, and messages are marked read on create and on stop. Helper classes in the package
 * read and write the package-private fields directly.
 */
package com.valtalin.security;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.valtalin.application.ControlApplication;
import com.valtalin.security.adapter.SecurityListAdapter;
import com.valtalin.security.db.SecurityContentProvider;
import com.valtalin.security.db.StatusCodes;
import com.valtalin.security.helper.DefenceConfig;
import com.valtalin.security.helper.HouseNameHelper;
import com.valtalin.security.helper.RequestBuilder;
import com.valtalin.security.helper.SecurityUserHelper;
import com.valtalin.security.loader.SecurityListLoader;
import com.valtalin.security.callback.AsyncResponseHandler;
import com.valtalin.security.callback.ResponseDispatcher;
import com.valtalin.security.callback.StatusResponseHandler;
import com.valtalin.security.params.MessageParams;
import com.valtalin.security.params.RequestParams;
import com.valtalin.security.tracker.TrackerFactory;
import com.valtalin.security.tracker.UsageListener;
import com.bratelio.teleport.TeleportClient;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AppSecurityActivity extends BaseSecondaryActivity implements LoaderManager.LoaderCallbacks
{
	StickyListHeadersListView listView;

	/**
	 * Created in initAdapter before setupList attaches it; the loader callbacks and the broadcast
	 * receiver update it.
	 */
	SecurityListAdapter adapter = null;
	private View leftButton = null;
	private View rightButton = null;
	/**
	 * Written by LoadBackgroundTask and recycled in onDestroy.
	 */
	Bitmap background;
	ImageView backgroundView;
	ImageView maskImage;
	private static final int BLUR_RADIUS = 20;
	private TopBarClickListener clickListener = null;
	PopupWindow popupWindow = null;
	ControlApplication controlApp = null;
	/**
	 * Assigned by LoadBackgroundTask, not in this class.
	 */
	DefenceConfig backgroundHelper;
	/**
	 * Set once in onCreate before the loader starts, because onCreateLoader and the requests read
	 * it.
	 */
	String houseId;
	Handler handler = null;
	private View headerView;
	SecurityPreferenceListener preferenceListener = null;
	MiddlewareService middlewareService;
	com.valtalin.security.helper.SecurityPreferences securityPreferences;
	
	/**
	 * Sizes the view to the screen width while keeping the bitmap's aspect ratio; for a 1080 px
	 * wide screen and a 540x960 bitmap the ratio is 2.0, giving 1080x1920.
	 */
	void fitImageToScreen(Bitmap bitmap, ImageView imageView)
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float ratio = metrics.widthPixels * 1.0f / bitmap.getWidth() * 1.0f;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio));
		imageView.setLayoutParams(layoutParams);
		imageView.requestLayout();
	}
	
	private void initAdapter( final Bundle savedInstanceState )
	{
		adapter = new SecurityListAdapter( this );
	}
	
	/**
	 * Selection is null, so Status is set to 1 on every row of the security provider, not only
	 * this house's.
	 */
	private void markMessagesRead()
	{
		ContentValues values = new ContentValues();
		values.put( "Status", 1);
		getContentResolver().update(
				SecurityContentProvider.SECURITY_URI,								
				values,
				null, null);
		}

	/**
	 * Extra params sent with every security request; SecurityModeListener reuses this map.
	 */
	final static HashMap pathParams = new HashMap();
	static 
	{
	    pathParams.put("path", "vlincontrol");
	}
	/**
	 * Created in onCreate; enterUi there is matched by exitUi in onDestroy.
	 */
	UsageListener usageTracker = null;
	
	/**
	 * Sends two requests through the same client, both built with the same routing params for the
	 * house: the alert list, answered by AsyncResponseHandler, and the security status, answered
	 * by StatusResponseHandler. Build errors are only printed, so the method never throws to its
	 * caller.
	 */
	final void  reportSecurityStatus()
	{
		try
		{
            String request = RequestBuilder.buildSecurityListRequest(houseId);
			JSONObject jsonObject = RequestParams.buildParams("ccu", HouseNameHelper.getHouseId(this));
			JSONObject paramsObject = MessageParams.buildMessageWithExtras(jsonObject, false, request, pathParams);
			Log.d("info", paramsObject.toString());
			com.valtalin.application.BaseLineTeleportClient client = middlewareService.getClient();
			// With no client neither request is sent; SecurityMessageReceiver calls this method
			// again after a login broadcast.
			if (null != client)
			{
				client.sendRequest(paramsObject, new ResponseDispatcher(new AsyncResponseHandler(getApplicationContext())));
			}
			JSONObject statusRequest = MessageParams.buildMessageWithExtras(jsonObject, false, RequestBuilder.buildGetStatusRequest(houseId), pathParams);
			if (null != client)
			{
				client.sendRequest(statusRequest, new ResponseDispatcher(new StatusResponseHandler(getApplicationContext())));
			}
		}
		catch (IllegalArgumentException e1)
		{
			e1.printStackTrace();
		}
		catch (NullPointerException e1)
		{
			e1.printStackTrace();
		}
		catch (JSONException e2)
		{
			e2.printStackTrace();
		}
	}
	/**
	 * Must run after setContentView. background is usually still null here, because
	 * LoadBackgroundTask starts later in onCreate and sets the image itself when it finishes.
	 */
	private void bindViews()
	{
		leftButton = getTitleBar().getBtn_left();
		rightButton = getTitleBar().getBtn_right();
		getTitleBar().getBtn_right().setImageResource(
				R.drawable.action_btn_more);
		listView = (StickyListHeadersListView) findViewById(android.R.id.list);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(true);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));		
		backgroundView = (ImageView) findViewById(R.id.background);
		Log.d("temp", "bitmap null ? " + background);
		if(null != background)	{
			backgroundView.setImageBitmap(background);
		}
		maskImage = (ImageView) findViewById(R.id.image_mask);
	}

	/**
	 * Needs listView from bindViews and adapter from initAdapter, so it runs after both.
	 */
	private void setupList()
	{
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
	}

	/**
	 * One TopBarClickListener serves both title-bar buttons; row clicks go to
	 * SecurityItemClickListener.
	 */
	private void setupListeners()
	{
		clickListener = new TopBarClickListener(this);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new SecurityItemClickListener(this));
	}
	
	@Override
	public Loader onCreateLoader( int arg0, Bundle arg1 )
	{
		// Only loader id 0 is started, so the id and bundle arguments are ignored.
		return new SecurityListLoader(
				this,
				houseId, 
				SecurityUserHelper.getUserId(this), null);
	}

	@Override
	public void onLoaderReset( final Loader arg0 )
	{
		// Empties the adapter so it keeps no rows from the reset loader.
		adapter.clear();
		adapter.updateItems(null );
	}

	@Override
	public void onLoadFinished( final Loader arg0, final Object arg1 )
	{
		// The cast assumes SecurityListLoader delivers a List.
		showSecurityList(arg0, (List) arg1);
	}
	
	public void  showSecurityList( final Loader loader, final List result )
	{
		adapter.clear();
		adapter.updateItems(result);
	}
	
	public void  updateSecurityMode( final RadioGroup group )
	{
		// The mode is read from the preferences for the current house, not from the houseId field.
		final int securityMode = (int)securityPreferences.getSecurityMode(
				HouseNameHelper.getHouseId(this));
		// Any stored mode other than StatusCodes.STATE_OFF checks the enable button.
		group.check( securityMode == StatusCodes.STATE_OFF ? 
				R.id.radio_disable_security : R.id.radio_enable_security );
	}

	int selectedPosition = -1;

	@Override
	protected void onCreate( final Bundle savedInstanceState )
	{
		// Window features must be requested before content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Set before the loader starts, since onCreateLoader passes houseId to SecurityListLoader.
		houseId = HouseNameHelper.getHouseId(this);
		setContentView(R.layout.se_modsecurity_main_layout);
		initAdapter(savedInstanceState);
		bindViews();
		setupList();
		setupListeners();
		getSupportLoaderManager().initLoader(0, null, this);
		controlApp = (ControlApplication) getApplication();
		new LoadBackgroundTask( this ).execute();
		// Must be set before reportSecurityStatus, which reads the client from it.
		middlewareService = (MiddlewareService) controlApp.createService(ServiceManager.middlewareService);
		com.valtalin.application.BaseLineTeleportClient client = middlewareService.getClient();
		// Requests go out now only if the client is already connected; otherwise the login
		// broadcast handled by SecurityMessageReceiver sends them later.
		if(client != null && client.getStatus() == TeleportClient.CONNECTED)
		{
			reportSecurityStatus();
		} 	
		securityPreferences = com.valtalin.security.helper.SecurityPreferences.getInstance(getApplicationContext());
		handler = new Handler();
		IntentFilter intentFilter = new IntentFilter("action_on_login_success");
		intentFilter.addAction("security_new_message_received");	
		// Registered here and unregistered in onDestroy.
		registerReceiver(securityReceiver, intentFilter);
		markMessagesRead();
		usageTracker = TrackerFactory.forHouse(controlApp, HouseNameHelper.getHouseId(controlApp));
		usageTracker.enterUi();
	}
	
	/**
	 * Built when the activity is constructed, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver securityReceiver = new SecurityMessageReceiver( this );
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		usageTracker.exitUi();
		unregisterReceiver(securityReceiver);
		// Recycles the bitmap LoadBackgroundTask decoded and clears the field.
		if (background != null && !background.isRecycled()) {
			background.recycle();
			background = null;
		}
		
		if(blinkAnimation != null)
			blinkAnimation.cancel();
		
		// Loader 0 from onCreate is destroyed here, along with the tracker factory state.
		getSupportLoaderManager().destroyLoader(0);
		TrackerFactory.reset();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Marks again on stop, so messages received while the screen was open are also marked
		// read.
		markMessagesRead();
	}
	
	/**
	 * Static, so every instance shares one fade animation: alpha from 1 to 0 over 600 ms,
	 * repeating forever and reversing direction each time.
	 */
	static final Animation blinkAnimation = new AlphaAnimation(1,0);
	static 
	{
		blinkAnimation.setDuration(600);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
	}
}
