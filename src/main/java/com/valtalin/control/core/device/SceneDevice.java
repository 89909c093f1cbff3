/*
 * Represents a scene that is started by sending one fixed command and whose active flag comes from
 * scene_current in status strings. Every status that parses posts a ModeHolder event so listeners
 * can refresh. createDetail exposes a single execute action bound to scene_set. Whether the scene
 * is running is not taken from the flag but from the matching ControlProfile among the client's
 * common devices.
 */
package com.valtalin.control.core.device;

import android.app.Application;
import android.text.TextUtils;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ExecuteAction;
import com.valtalin.control.core.event.ModeHolder;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.profile.ControlProfile;
import com.telvorix.base.activity.BaseApplication;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneDevice extends ControlDevice
{
	/**
	 * 情景启动设置
	 */
	protected static final String						SCENE_SET_KEY	= "scene_set";
	private static final String							SCENE_SET_COMMAND;
	private boolean										scene;
	private long										interval;
	private String										imageIcon;
	protected static final String						IMAGE_ICON_KEY	= "ImageIcon";
	protected static final String						INTERVAL_KEY	= "Interval";
	protected static final String						SCENE_CURRENT_KEY	= "scene_current";
	protected static final String						PROFILE_SET_KEY	= "profile_set";
	static
	{
		// The activation payload is built once when the class loads and is reused by every
		// activate call.
		SCENE_SET_COMMAND = new JsonPayload().put(SCENE_SET_KEY, 1).toString();
	}

	protected SceneDevice()
	{
	}

	public SceneDevice(String id)
	{
		super(id);
	}

	public SceneDevice(JSONObject jsonObject) throws JSONException
	{
		super(jsonObject);
		if (jsonObject.has(IMAGE_ICON_KEY))
		{
			imageIcon = jsonObject.getString(IMAGE_ICON_KEY);
		}
		if (jsonObject.has(INTERVAL_KEY))
		{
			// Interval and ImageIcon are read only when present; otherwise interval stays 0 and
			// imageIcon stays null.
			interval = jsonObject.getLong(INTERVAL_KEY);
		}
	}

	public void setImageIcon(String value)
	{
		imageIcon = value;
	}

	protected void setScene(boolean value)
	{
		scene = value;
	}

	public void setInterval(long interval)
	{
		this.interval = interval;
	}

	@Override
	public void onResult(String refresh)
	{
		super.onResult(refresh);
		if (!TextUtils.isEmpty(refresh))
		{
			String jsonString = String.format(Locale.getDefault(), "{%s}", refresh);
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject.has("scene_current"))
				{
					// 1 means active; any other number clears the flag.
					scene = jsonObject.getInt("scene_current") == 1;
				}
				// Posted for every status that parses, even one without scene_current.
				de.greenrobot.event.EventBus.getDefault().post(new ModeHolder(this));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	public boolean isScene()
	{
		return scene;
	}

	/**
	 * These three overrides only pass the call on to the superclass.
	 */
	@Override
	protected JSONArray buildCommandArray(String commands) throws JSONException
	{
		return super.buildCommandArray(commands);
	}

	@Override
	protected JSONObject buildControlJson(String key, String value) throws JSONException
	{
		return super.buildControlJson(key, value);
	}

	@Override
	protected JSONObject buildRequest(JSONArray content) throws JSONException
	{
		return super.buildRequest(content);
	}

	@Override
	public ActionGroup createDetail()
	{
		ActionGroup actionGroup = super.createDetail();
		Application context = BaseApplication.getInstance();
		ExecuteAction executeAction = new ExecuteAction(context);
		executeAction.setLabel("模式控制");
		executeAction.setCommand(SCENE_SET_KEY);
		actionGroup.addAction(executeAction);
		return actionGroup;
	}

	public void activate()
	{
		// SceneActivateCommand does nothing on success, so the scene flag changes only when a
		// later status arrives.
		sendCommand(SCENE_SET_COMMAND, new SceneActivateCommand(this, this));
	}

	public long getInterval()
	{
		return interval;
	}

	public String getImageIcon()
	{
		return imageIcon;
	}

	public boolean isSceneRunning()
	{
		// Looks up a common device named after this scene's control name and casts it to
		// ControlProfile. The result is its override flag, or false when no such device exists.
		ControlProfile controlProfile = (ControlProfile) getOwner().getClient().getCommonDevices().findDevice(getControlName());
		if (controlProfile != null)
		{
			return controlProfile.isOverrided();
		}
		return false;
	}
}
