/*
 * Posts an ongoing notification that mirrors the home-screen widget: five image slots that start
 * WidgetService with control indexes 0 to 4, and a text view that sends index 5. The constructor
 * registers a ProfilesReceiver for the widget update action, setService stores the house service
 * and posts the notification, and unregister undoes the registration and removes the notification.
 * Each showNotification call rebuilds the notification and its views from scratch, filling slots
 * with icons from the current session's first profiles when there are any.
 */
package com.telvorix.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device.SceneDevice;
import com.valtalin.control.profile.BatchScene;
import com.telvorix.main.service.WidgetService;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class ProfilesNotifier
{

	/**
	 * Fixed id, so each post replaces the same notification and cancel removes it.
	 */
	public static final int NOTIFICATION_ID = 198523;

	private Notification notification;

	private NotificationManager notificationManager;

	private Context context;

	private BroadcastReceiver receiver = new ProfilesReceiver( this );

	private HouseManageService houseManageService;

	private RemoteViews remoteViews;

	public ProfilesNotifier(Context context)
	{
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction( ProfilesWidget.ACTION_APPWIDGET_UPDATE );
		// Each instance registers here; unregister is the matching call.
		context.registerReceiver( receiver, intentFilter );
	}

	/**
	 * Maps slots 0 to 4 to their image view ids; any other index gives -1.
	 */
	private int imageViewIdFor( int i )
	{
		int result;
		switch ( i )
		{
		case 0:
			result = R.id.imageView0;
			break;
		case 1:
			result = R.id.imageView1;
			break;
		case 2:
			result = R.id.imageView2;
			break;
		case 3:
			result = R.id.imageView3;
			break;
		case 4:
			result = R.id.imageView4;
			break;
		default:
			result = -1;
		}
		return result;
	}

	/**
	 * Control 3 gives action ACTION_PREFIX plus 3 and extra CONTROL 3. The distinct actions keep
	 * the six intents from matching each other, so each gets its own PendingIntent even though all
	 * use request code 0; FLAG_UPDATE_CURRENT refreshes the extra on reuse.
	 */
	private PendingIntent createProfileIntent( Context context, int control )
	{
		Intent intent = new Intent();
		intent.setAction( ProfilesWidget.ACTION_PREFIX + control );
		intent.putExtra( ProfilesWidget.EXTRA_CONTROL, control );
		intent.setClass( context, WidgetService.class );
		return PendingIntent.getService( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
	}

	private void cancelNotification()
	{
		notificationManager.cancel( NOTIFICATION_ID );
	}

	private void buildNotification()
	{
		Notification.Builder builder = new Notification.Builder( context );
		builder.setContentTitle( "智慧优乐" );
		builder.setSmallIcon( R.mipmap.vlin_icon );
		notification = builder.getNotification();
		// No-clear and ongoing keep the user from dismissing the notification; only-alert-once
		// stops each repost from alerting again.
		notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_ONLY_ALERT_ONCE;
	}

	final void showNotification()
	{
		buildNotification();
		remoteViews = new RemoteViews( context.getPackageName(), R.layout.profiles_appwidget );

		PendingIntent profile0 = createProfileIntent( context, 0 );
		PendingIntent profile1 = createProfileIntent( context, 1 );
		PendingIntent profile2 = createProfileIntent( context, 2 );
		PendingIntent profile3 = createProfileIntent( context, 3 );
		PendingIntent profile4 = createProfileIntent( context, 4 );
		PendingIntent openControl = createProfileIntent( context, 5 );

		remoteViews.setOnClickPendingIntent( R.id.imageView0, profile0 );
		remoteViews.setOnClickPendingIntent( R.id.imageView1, profile1 );
		remoteViews.setOnClickPendingIntent( R.id.imageView2, profile2 );
		remoteViews.setOnClickPendingIntent( R.id.imageView3, profile3 );
		remoteViews.setOnClickPendingIntent( R.id.imageView4, profile4 );
		remoteViews.setOnClickPendingIntent( R.id.textView0, openControl );

		// With no service, session or profiles, the notification is still posted, with the click
		// intents bound and the layout's own visibility and images.
		if ( houseManageService != null )
		{
			HouseController controller = houseManageService.getCurrentSession();
			if ( controller != null )
			{
				List profiles = controller.getFirstFiveStatus();
				if ( profiles != null && profiles.size() > 0 )
				{
					remoteViews.setViewVisibility( R.id.textView0, View.GONE );
					// Entry i fills slot i and makes it visible; an entry that is neither a
					// SceneDevice nor a BatchScene gets a visible slot with no bitmap set.
					for ( int i = 0; i < profiles.size(); i++ )
					{
						int imageViewId = imageViewIdFor( i );
						remoteViews.setViewVisibility( imageViewId, View.VISIBLE );
						ControlDevice device = (ControlDevice) profiles.get( i );
						String imgPath = null;
						if ( device instanceof SceneDevice )
						{
							SceneDevice sceneDevice = (SceneDevice) device;
							imgPath = IconPathResolver.getIconPath( context, houseManageService.getCurrentHouseId(),
									sceneDevice.getImageIcon() );
							// decodeFile returns null when the path cannot be decoded.
							Bitmap bitmap = BitmapFactory.decodeFile( imgPath );
							remoteViews.setImageViewBitmap( imageViewId, bitmap );
						}
						else if ( device instanceof BatchScene )
						{
							BatchScene sceneDevice = (BatchScene) device;
							imgPath = IconPathResolver.getIconPath( context, houseManageService.getCurrentHouseId(),
									sceneDevice.getIcon() );
							Bitmap bitmap = BitmapFactory.decodeFile( imgPath );
							remoteViews.setImageViewBitmap( imageViewId, bitmap );
						}
					}
				}
			}
		}

		notification.contentView = remoteViews;

		notificationManager.notify( NOTIFICATION_ID, notification );
	}

	public void unregister()
	{
		context.unregisterReceiver( receiver );
		cancelNotification();
	}

	public void setService( HouseManageService houseManageService )
	{
		this.houseManageService = houseManageService;
		showNotification();
	}
}
