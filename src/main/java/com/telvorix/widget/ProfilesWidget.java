/*
 * Home-screen widget provider that shows scene icons in five image slots, each starting
 * WidgetService with a control index, plus a text view that sends index 5. Widget ids are kept in
 * a static list: onEnabled and onUpdate create or fill it, onDeleted removes ids and onDisabled
 * drops it. updateWidgets builds a new view tree for each tracked id from the current house
 * session and pushes it; it runs after onUpdate and whenever the ACTION_APPWIDGET_UPDATE broadcast
 * from sendUpdateBroadcast arrives.
 */
package com.telvorix.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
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
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.util.IconPathResolver;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of the controls feature, displayed in the application widget.
 * 
 */
public class ProfilesWidget extends AppWidgetProvider
{

	/**
	 * The control index is appended to form each per-control action, for example ACTION_PREFIX
	 * plus 2.
	 */
	public static final String ACTION_PREFIX = "com.telvorix.control.profiles_";

	public static final String EXTRA_CONTROL = "CONTROL";

	public static final String ACTION_APPWIDGET_UPDATE = "com.telvorix.control.action.APPWIDGET_UPDATE";

	/**
	 * Static because the platform delivers each broadcast to a new provider instance; it is null
	 * after a process start until onEnabled or onUpdate sets it.
	 */
	private static List widgetIds;

	/**
	 * Looked up again on each updateWidgets call.
	 */
	private HouseManageService houseManageService;

	private int imageViewIdFor(int i)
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

	private PendingIntent createProfileIntent( Context context, int control )
	{
		Intent intent = new Intent();
		intent.setAction( ACTION_PREFIX + control );
		intent.putExtra( EXTRA_CONTROL, control );
		intent.setClass( context, WidgetService.class );
		return PendingIntent.getService( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
	}

	/**
	 * Sends the bare update action, which onReceive here and ProfilesNotifier's registered
	 * receiver both match.
	 */
	public static void sendUpdateBroadcast( Context context )
	{
		Intent intent = new Intent();
		intent.setAction( ACTION_APPWIDGET_UPDATE );
		context.sendBroadcast( intent );
	}

	private void updateWidgets( Context context )
	{
		houseManageService = (HouseManageService) ServiceManagerHolder.getInstance()
				.getServiceManager().getService( HouseManageService.LOG_TAG );
		// With no tracked ids, nothing is pushed.
		if ( widgetIds != null )
		{
			// id is a list position; the widget id itself is read when the views are pushed.
			for ( int id = 0; id < widgetIds.size(); id++ )
			{
				// A fresh view tree for each widget, so each push replaces all earlier bindings,
				// images and visibility.
				RemoteViews rv = new RemoteViews( context.getPackageName(), R.layout.profiles_appwidget );

				PendingIntent profile0 = createProfileIntent( context, 0 );
				PendingIntent profile1 = createProfileIntent( context, 1 );
				PendingIntent profile2 = createProfileIntent( context, 2 );
				PendingIntent profile3 = createProfileIntent( context, 3 );
				PendingIntent profile4 = createProfileIntent( context, 4 );
				PendingIntent openControl = createProfileIntent( context, 5 );

				rv.setOnClickPendingIntent( R.id.imageView0, profile0 );
				rv.setOnClickPendingIntent( R.id.imageView1, profile1 );
				rv.setOnClickPendingIntent( R.id.imageView2, profile2 );
				rv.setOnClickPendingIntent( R.id.imageView3, profile3 );
				rv.setOnClickPendingIntent( R.id.imageView4, profile4 );
				rv.setOnClickPendingIntent( R.id.textView0, openControl );

				// Slots are filled as in ProfilesNotifier: the text view is hidden and entry i
				// sets slot i, with an icon only for SceneDevice or BatchScene entries.
				if ( houseManageService != null )
				{
					HouseController controller = houseManageService.getCurrentSession();
					if ( controller != null )
					{
						List profiles = controller.getFirstFiveStatus();
						if ( profiles != null && profiles.size() > 0 )
						{
							rv.setViewVisibility( R.id.textView0, View.GONE );
							for ( int i = 0; i < profiles.size(); i++ )
							{
								int imageViewId = imageViewIdFor( i );
								rv.setViewVisibility( imageViewId, View.VISIBLE );
								ControlDevice device = (ControlDevice) profiles.get( i );
								
								if ( device instanceof SceneDevice )
								{
									SceneDevice sceneDevice = (SceneDevice) device;
									String imgPath = IconPathResolver.getIconPath( context,
											houseManageService.getCurrentHouseId(), sceneDevice.getImageIcon() );
									Bitmap bitmap = BitmapFactory.decodeFile( imgPath );
									rv.setImageViewBitmap( imageViewId, bitmap );
								}
								else if ( device instanceof BatchScene )
								{
									BatchScene sceneDevice = (BatchScene) device;
									String imgPath = IconPathResolver.getIconPath( context,
											houseManageService.getCurrentHouseId(), sceneDevice.getIcon() );
									Bitmap bitmap = BitmapFactory.decodeFile( imgPath );
									rv.setImageViewBitmap( imageViewId, bitmap );
								}
							}
						}
					}
				}

				AppWidgetManager.getInstance( context ).updateAppWidget( ( (Integer) widgetIds.get( id ) ).intValue(),
						rv );
			}
		}

	}

	@Override
	public void onDeleted( Context context, int[] ids )
	{
		super.onDeleted( context, ids );
		if ( widgetIds == null )
		{
			return;
		}
		// The break ends the inner loop right after a removal, so only the first matching entry
		// for each deleted id is removed.
		for ( int i = 0; i < ids.length; i++ )
		{
			for ( int j = 0; j < widgetIds.size(); j++ )
			{
				if ( ids[i] == ( (Integer) widgetIds.get( j ) ).intValue() )
				{
					widgetIds.remove( j );
					break;
				}
			}
		}
	}

	@Override
	public void onDisabled( Context context )
	{
		super.onDisabled( context );
		if ( widgetIds != null )
		{
			widgetIds.clear();
		}
		// Null rather than empty, so onUpdate creates a new list next time.
		widgetIds = null;
	}

	@Override
	public void onEnabled( Context context )
	{
		super.onEnabled( context );
		// Replaces any list already present with an empty one.
		widgetIds = new LinkedList();
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		String action = intent.getAction();
		if ( action.equals( ACTION_APPWIDGET_UPDATE ) )
		{
			updateWidgets( context );
		}
		else
		{
			// Other actions go to AppWidgetProvider, which dispatches them to onUpdate, onDeleted,
			// onEnabled and onDisabled.
			super.onReceive( context, intent );
		}
	}

	@Override
	public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds )
	{
		super.onUpdate( context, appWidgetManager, appWidgetIds );
		if ( widgetIds == null )
		{
			widgetIds = new LinkedList();
		}
		for ( int i = 0; i < appWidgetIds.length; i++ )
		{
			// Ids are appended with no duplicate check, so a repeated onUpdate for the same widget
			// adds it again.
			widgetIds.add( appWidgetIds[i] );
		}
		// Updates every tracked id, not only the ones passed in.
		updateWidgets( context );
	}

}
