/*
 * Models a scene profile: a named, typed list of device actions that can be loaded from stored
 * JSON, edited with a check against execution loops, sent as a start request, and saved to and
 * restored from snapshots. Loading reads the flags and the Content array, turns each entry into a
 * typed action through the target device's action list, and adds it through addOperate. Stored and
 * user-added actions therefore follow the same replacement rules, and the same loop check when it
 * applies. Control results and loop rejections are posted on the EventBus as Message2 events.
 * toString and toJsonObject carry only the four flags; toJsonArray carries the actions.
 */
package com.valtalin.control.profile;

import android.text.TextUtils;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.ControlDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.ProfileCallback;
import com.valtalin.control.core.device2.StatefulProfile;
import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ColorAction;
import com.valtalin.control.core.device.command.DelayAction;
import com.valtalin.control.core.device.command.DeviceAction;
import com.valtalin.control.core.device.command.ExecuteAction;
import com.valtalin.control.core.device.command.LevelAction;
import com.valtalin.control.core.device.command.ModeAction;
import com.valtalin.control.core.device.command.RangeAction;
import com.valtalin.control.core.device.command.ReplaceAction;
import com.valtalin.control.core.device.command.SceneAction;
import com.valtalin.control.core.device.command.SwitchAction;
import com.valtalin.control.core.device.command.ThresholdAction;
import com.valtalin.control.core.device.command.ToggleAction;
import com.valtalin.control.core.device.command.ValueAction;
import com.valtalin.control.core.event.Message2;
import com.valtalin.control.core.event.ModeHolder;
import com.telvorix.toolkit.ServiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 情景模式
 */
public class ControlProfile extends UdmProfile {
   /** 情景模式标识属性名称 */
    public static final String PROFILE_ID = "ProfileID";
    /** UDM名称属性名称 */
	protected final static String UDM_NAME = "UdmName";
    /** UDM类型属性名称 */
	protected final static String UDM_TYPE = "UdmType";
    /** UDM包含控制指令集属性名称 */
	protected final static String CONTENT = "Content";
    /** UDM是否隐藏属性名称 */
    protected final static String HIDDEN = "Hidden";
    /** UDM是否被覆盖属性名称 */
    protected final static String OVERRIDED = "Overrided";
    /** UDM是否原始属性名称 */
    protected final static String IS_ORIGINAL = "IsOriginal";
    /** UDM是否由设备触发属性名称 */
    protected final static String TRIGGER_BY_DEVICE = "TriggerByDevice";

    public static final int CONTROL_TYPE_ONE = 1;
    public static final int CONTROL_TYPE_TWO = 2;
    public static final int CONTROL_TYPE_THREE = 3;
    
    /** 操作列表 */
	protected List operates = new ArrayList();
	/** 是否隐藏 */
	private boolean hidden;
	/** 是否被覆盖 */
	private boolean overrided;
	/** 是否原始数据 */
	private boolean isOriginal;
	/** 是否由设备触发 */
	private boolean triggerByDevice;

	/**
	 * 通过UDM类型值创建对象
	 * @param type	UDM类型
	 */
	public ControlProfile(int type) {
		super();
		// A new profile gets a random UUID string as its control name; profiles loaded from JSON
		// take theirs from ProfileID instead.
		setControlName(UUID.randomUUID().toString());
		setDeviceType(type);
	}
	
	/**
	 * 通过JSON对象创建UDM对象
	 * @param jsonProfile			JSON对象
	 * @param homeInfoProvider		家居仓库
	 * 
	 */
	public ControlProfile(JSONObject jsonProfile, HouseController homeInfoProvider) throws JSONException {
		super();
		setControlName(jsonProfile.getString(PROFILE_ID));
		
		// Udm is stored as a string holding JSON, so it is parsed a second time. A missing
		// ProfileID, Udm, UdmName, UdmType or Content throws JSONException, while a bad entry
		// inside Content is only logged and skipped.
		JSONObject jsonUdm = new JSONObject(jsonProfile.getString("Udm"));
		
		// Flags are read before the actions so that isOriginal is already set when addOperate runs
		// its loop check for each parsed action.
		parseFlags(jsonUdm);
		
		setSubName(jsonUdm.getString(UDM_NAME));
		setDeviceType(jsonUdm.getInt(UDM_TYPE));
		
		JSONArray jsonUdms = jsonUdm.getJSONArray(CONTENT);
		Log.w(TAG, getSubName() + " , id " + getControlName());
		parseOperates(jsonUdms, homeInfoProvider);
	}

	/**
	 * Each flag is set only when its key is present, and only the value 1 means true. An absent
	 * key keeps the current value, which is false for a new object and the earlier value when this
	 * is called from updateFromJson.
	 */
	private void parseFlags(JSONObject jsonUdm) throws JSONException {
		if(jsonUdm.has(HIDDEN)) {
			this.hidden = jsonUdm.getInt(HIDDEN) == 1;
		}
		
		if(jsonUdm.has(OVERRIDED)) {
			this.overrided = jsonUdm.getInt(OVERRIDED) == 1;
		}
		
		if(jsonUdm.has(IS_ORIGINAL)) {
			this.isOriginal = jsonUdm.getInt(IS_ORIGINAL) == 1;
		}
		
		if (jsonUdm.has(TRIGGER_BY_DEVICE)) {
			this.triggerByDevice = jsonUdm.getInt(TRIGGER_BY_DEVICE) == 1;
		}
	}
	
	@Override
	@Deprecated
	protected JSONObject buildCommand(String sn, String command) {
		return null;
	}
	
	@Override
	@Deprecated
	protected JSONArray parseCommands(String udm) {
		return null;
	}
	
	@Override
	protected JSONObject buildRequest(JSONArray udmArray) throws JSONException {
		// Adds the request type, this profile's id and a Start action to the container built by
		// the base class.
		JSONObject container = super.buildRequest(udmArray);

		container.put("Type", "REQ_UDM_CONTROL");
		container.put(PROFILE_ID, getControlName());
		container.put("Action", "Start");

		return container;
	}
	
	@Override
	protected void reportFailure(int errorCode, String profileName) {
		String responseText = null;
		
		// CODE_ERROR gets an unknown-code text, and any other code is written into the message.
		// Failure texts go out as Message2(0) and success texts as Message2(1) on the default
		// EventBus.
		if(errorCode == ProfileCallback.CODE_ERROR) {
			responseText = String.format(Locale.getDefault(), "情景模式[%s]控制失败，错误代码: 未知", profileName);
		} else {
			responseText = String.format(Locale.getDefault(), "情景模式[%s]控制失败，错误代码: 0x%04d", profileName, errorCode);
		}
		
		Message2 irMsg = new Message2(0);
		irMsg.setText(responseText);

		de.greenrobot.event.EventBus.getDefault().post(irMsg);
	}
	
	@Override
	protected void reportSuccess(String profileName) {
		String responseText = String.format(Locale.getDefault(), "情景模式[%s]控制成功", profileName);
		
		Message2 orMsg = new Message2(1);
		orMsg.setText(responseText);
		
		de.greenrobot.event.EventBus.getDefault().post(orMsg);
	}
	
	@Override
	@Deprecated
	public boolean isAvailable() {
		return super.isAvailable();
	}
	
	@Override
	@Deprecated
	public ActionGroup createDetail() {
		return super.createDetail();
	}

	/**
	 * 添加场景操作
	 * @param operate	要添加的场景操作
	 */
	public void addOperate(DeviceAction operate) {
		if (operate == null) {
			return;
		}
		
		// 如果当前场景是原始场景，判断添加的操作是否直接或间接地执行当前场景，
		// 如果是则不接受本次添加的场景操作
		boolean hasCircular = false;
		
		// The loop check runs only for original profiles that have a home to look devices up in;
		// any other profile accepts every action.
		if (isOriginal() && getHome() != null) {
			String nextTarget = operate.getGroup().getDevice().getControlName();
			
			// Example: if this profile is P, an action that targets P itself is a direct loop. An
			// ExecuteAction that targets an original profile Q is rejected when Q, or any original
			// profile that Q executes, in turn executes P.
			if (nextTarget.equalsIgnoreCase(getControlName())) {
				hasCircular = true;
			} else if (operate instanceof ExecuteAction) {
				ControlProfile dest = (ControlProfile) getHome().findDevice(nextTarget);
				
				if (dest != null && dest.isOriginal()) {
					hasCircular = dest.containsDevice(getControlName());
				}
			}
		}
		
		if (hasCircular) {
			Message2 errorText = new Message2(0);
			errorText.setText("添加的指令存在执行环路，请重新添加");
			de.greenrobot.event.EventBus.getDefault().post(errorText);
			
			return;
		}
		
		// 值操作直接添加副本，其他操作替换列表中已存在的同一操作
		if (operate instanceof ValueAction) {
			// Duplicates are allowed here, so the same value action can appear several times.
			operates.add(operate.copy());
		} else {
			// Equality is decided by the action's equals, and a replaced entry keeps its position
			// in the list.
			int index = operates.indexOf(operate);

			if (index == -1) {
				operates.add(operate.copy());
			} else {
				operates.set(index, operate.copy());
			}
		}
	}
	
	/**
	 * 从存储的UDM信息JSON对象中创建命令行动作对象队列
	 * @param operatesJArray		json命令行动作条目队列
	 * @param homeInfoProvider	家居信息仓库
	 */
	protected void parseOperates(JSONArray operatesJArray, HouseController homeInfoProvider) {
		// Each Content entry is handled on its own: a JSONException in one entry is logged and the
		// loop moves on to the next.
		for(int i = 0; i < operatesJArray.length(); i++) {
			try {
				JSONObject jsonObj = operatesJArray.getJSONObject(i);
				parseOperate(jsonObj, homeInfoProvider);
			} catch(JSONException e) {
				Log.d(TAG, "create Operate exception.", e);
			}
		}
	}
	
	/**
	 * 从存储的UDM信息JSON对象中创建命令行动作对象队列
	 * @param jsonOperate	json命令行动作条目
	 * @param homeInfoProvider	家居信息仓库
	 */
	protected void parseOperate(JSONObject jsonOperate, HouseController homeInfoProvider) throws JSONException {
		HouseManageService ims = (HouseManageService) ((ControlApplication) getContext().getApplicationContext()).createService(ServiceManager.houseManageService);
		
		// Parsing requires a current home session and throws RuntimeException when there is none.
		if (ims == null || ims.getCurrentSession() == null) {
			throw new RuntimeException("Empty home.");
		}
		
		String deviceId = jsonOperate.getString("Control_ID");
		List devices = homeInfoProvider.findDevices(deviceId);
		ControlDevice device = null;
		
		// When several devices share the id only the first one is used; an unknown id drops the
		// entry with a warning.
		if (devices.size() > 0) {
			device = (ControlDevice) devices.get(0);
		}
		
		if (device == null) {
			Log.w(TAG, "cant find device with id " + deviceId);
			return;
		}
		
		String value = jsonOperate.getString("Value");
		String[] params = value.split(":");
		
		// The Value field has the form name:number; for "X:5" the action named X is looked up and
		// 5 becomes its value. A value with no colon is ignored, and a non-numeric second part
		// throws NumberFormatException, which parseOperates does not catch.
		if (params == null || params.length <= 1) { // invalid params
			return;
		}
		
		String actionName = params[0];
		DeviceAction t = device.createDetail().findAction(actionName);

		if (t == null) {
			Log.w(TAG, "can't find action " + actionName + " in device " + device.getSubName());
		} else if (t.getClass() == RangeAction.class) { // range action
			RangeAction action = (RangeAction) t;
			int val = Integer.parseInt(params[1]);
			RangeAction tObj = new RangeAction(action, Integer.valueOf(val));
			addOperate(tObj);
		} else if (t.getClass() == ValueAction.class) { // value action
			ValueAction action = (ValueAction) t;
			int val = Integer.parseInt(params[1]);
			ValueAction tObj = new ValueAction(action, Integer.valueOf(val));
			addOperate(tObj);
		} else if (t.getClass() == ColorAction.class) { // color action
			ColorAction action = (ColorAction) t;
			int val = Integer.parseInt(params[1]);
			ColorAction tObj = new ColorAction(action, Integer.valueOf(val));
			addOperate(tObj);
		}else if (t instanceof ThresholdAction) { // threshold action
			ThresholdAction action = (ThresholdAction) t;
			int val = Integer.parseInt(params[1]);
			ThresholdAction tObj = new ThresholdAction(action, val);
			addOperate(tObj);
		} else if (t instanceof ReplaceAction) { // replace action
			ReplaceAction action = (ReplaceAction) t;
			int val = Integer.parseInt(params[1]);
			ReplaceAction tObj = new ReplaceAction(action, val);
			addOperate(tObj);
		} else if (t instanceof ModeAction) { // mode action
			ModeAction action = (ModeAction) t;
			int val = Integer.parseInt(params[1]);
			ModeAction tObj = new ModeAction(action, Integer.valueOf(val));
			addOperate(tObj);
		} else if (t instanceof SwitchAction) { // switch action
			SwitchAction action = (SwitchAction) t;
			int val = Integer.parseInt(params[1]);
			SwitchAction tObj = new SwitchAction(action, val);
			addOperate(tObj);
		} else if (t instanceof LevelAction) { // level action
			LevelAction action = (LevelAction) t;
			int val = Integer.parseInt(params[1]);
			LevelAction tObj = new LevelAction(action, val);
			addOperate(tObj);
		} else if (t instanceof ToggleAction) { // togle action
			ToggleAction action = (ToggleAction) t;
			int val = Integer.parseInt(params[1]);
			ToggleAction tObj = new ToggleAction(action, val);
			addOperate(tObj);
		} else if (t instanceof DelayAction) { // delay action
			DelayAction action = (DelayAction) t;
			int val = Integer.parseInt(params[1]);
			DelayAction tObj = new DelayAction(action, val);
			addOperate(tObj);
		} else if (t instanceof SceneAction) { // scene action
			SceneAction action = (SceneAction) t;
			int val = Integer.parseInt(params[1]);
			SceneAction tObj = new SceneAction(action, val);
			addOperate(tObj);
		} else if (t instanceof ExecuteAction) { // execute action
			ExecuteAction action = (ExecuteAction) t;
			ExecuteAction tObj = new ExecuteAction(action);
			addOperate(tObj);
		}
	}

	/**
	 * 判断当前UDM是否操作或间接操作指定的设备
	 * @param targetId	要判断的设备ID
	 * @return true 直接或间接操作指定的设备; false 不操作指定的设备
	 */
	protected boolean containsDevice(String targetId) {
		// Walks this profile's ExecuteActions depth-first. A direct target that matches targetId,
		// ignoring case, returns true; otherwise the target is followed only when it is an
		// original profile found in the home. Other kinds of action are never followed. Example: P
		// executes Q and Q executes R; P.containsDevice with R's name is true through Q, provided
		// Q is original.
		if (TextUtils.isEmpty(targetId)) {
			return false;
		}
		
		boolean result = false;
		
		for (Iterator i = operates.iterator(); i.hasNext(); ) {
			DeviceAction operate = (DeviceAction) i.next();
			
			if (operate instanceof ExecuteAction) {
				String nextTarget = operate.getGroup().getDevice().getControlName();
				
				if (nextTarget.equalsIgnoreCase(targetId)) {
					result = true;
				} else {
					ControlProfile dest = (ControlProfile) getHome().findDevice(nextTarget);

					if (dest != null && dest.isOriginal()) {
						result = dest.containsDevice(targetId);
					}
				}
				
				// Stops at the first hit; a false result from one branch is simply overwritten by
				// the next ExecuteAction.
				if (result) {
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 获取UDM类型
	 * @return	UDM类型
	 */
	@Override
	public int getResourceType() {
		// Fixed value. The type passed to setDeviceType or setType doesn't change it.
		return 0xfff1;
	}

	@Override
	@Deprecated
	public void setType(int type) {
		super.setType(type);
	}

	/**
	 * 移除UDM中的操作
	 * @param operate	要移除的操作
	 */
	public void removeOperate(DeviceAction operate) {
		if (operate != null) {
			operates.remove(operate);
		}
	}
	
	/**
	 * 通过索引移除UDM中的操作，并返回移除的操作信息
	 * @param index	索引
	 * @return 	返回移除的操作信息
	 */
	public DeviceAction removeOperateAt(int index) {
		// An index out of range returns null rather than throwing.
		return (index >= 0 && index < operates.size()) ? ((DeviceAction) operates.remove(index)) : null;
	}
	
	/**
	 * 从指定的对象中恢复UDM状态数据，对于情景模式恢复的数据只限于名称和所包含的所有操作
	 * @param udmObject 保存的UDM状态数据或保存场景操作列表的快照
	 */
	@Override
	protected void restoreState(Object udmObject) {
		// Only a SceneSnapshot is accepted; any other object, or null, leaves the profile
		// untouched, including its base-class state.
		if (udmObject != null && udmObject instanceof SceneSnapshot) {
			SceneSnapshot snapshot = (SceneSnapshot) udmObject;
			this.setSubName(snapshot.title);
			
			// Operations are replaced wholesale from the snapshot without going through
			// addOperate. The base state is then restored from the snapshot payload, and a
			// ModeHolder event announces the change.
			operates.clear();
			operates.addAll(snapshot.items);
			
			super.restoreState(snapshot.getPayload());
			
			de.greenrobot.event.EventBus.getDefault().post(new ModeHolder(this));
		}
	}

	/**
	 * 保存场景数据及当前场景操作列表
	 * @return	保存场景数据及当前场景操作列表的快照
	 */
	@Override
	protected Object saveState() {
		// The snapshot wraps the base-class state and adds the title and the current operation
		// list, which restoreState reads back.
		SceneSnapshot snapshot = new SceneSnapshot(this, super.saveState());
		
		snapshot.title = this.getSubName();
		snapshot.items.addAll(this.operates);
		
		return snapshot;
	}
	
	/**
	 * 获取控制指令集队列
	 * @return	指令集队列
	 */
	public List getOperates() {
		// Returns the live list, so changes made through it bypass the loop check and the
		// replacement rules of addOperate.
		return operates;
	}

	@Override
	public int getCategory() {
		return super.getCategory();
	}

	/**
	 * 获取UDM标志位JSON数据
	 * @return	包含标志位的JSON对象
	 */
	public JSONObject toJsonObject() {
		// Writes the four flags as 1 or 0, the same encoding that parseFlags reads.
		JSONObject json = new JSONObject();
		
		try {
			json.put(HIDDEN, this.hidden ? 1 : 0);
			json.put(IS_ORIGINAL, this.isOriginal ? 1 : 0);
			json.put(OVERRIDED, this.overrided ? 1 : 0);
			json.put(TRIGGER_BY_DEVICE, this.triggerByDevice ? 1 : 0);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		
		return json;
	}

	/**
	 * 获取UDM JSON格式数据
	 * @return	UDM数据队列
	 */
	public JSONArray toJsonArray() {
		JSONArray jsonArray = new JSONArray();

		for (Iterator it = operates.iterator(); it.hasNext();) {
			DeviceAction obj = (DeviceAction) it.next();
			
			try {
				// Each action's toJson string is parsed back into an object; an action whose JSON
				// fails to parse is left out of the array.
				jsonArray.put(new JSONObject(obj.toJson()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonArray;
	}
	
	@Override
	public String toString() {
		// Includes only the flags, not the name, type or actions.
		return toJsonObject().toString();
	}
	
	/**
	 * 清除UDM中的所有指令
	 */
	public void clearOperates() {
		operates.clear();
	}
	
	/**
	 * UDM是否存在冲突，当前总是返回false
	 * @return	冲突判断结果
	 */
	public boolean isConflicting() {
		if (isOriginal()) {
		}
		
		return false;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean enabled) {
		hidden = enabled;
	}

	public boolean isOverrided() {
		return overrided;
	}
	
	public void setOverrided(boolean enabled) {
		overrided = enabled;
	}
	
	public boolean isOriginal() {
		return isOriginal;
	}
	
	public void setOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}
	
	@Override
	public void updateFromJson(String udm) {
		// The base class applies the update first; the flags are then reread from the nested Udm
		// string, and a parse failure is only logged.
		super.updateFromJson(udm);
		
		try {
			JSONObject jObj = new JSONObject(udm);
			JSONObject jUdmObj = new JSONObject(jObj.getString("Udm"));
			parseFlags(jUdmObj);
		} catch (JSONException e) {
			Log.d(TAG, "parser command failured.", e);
		}
	}

	public boolean isTriggerByDevice() {
		return triggerByDevice;
	}

	public void setTriggerByDevice(boolean triggerByDevice) {
		this.triggerByDevice = triggerByDevice;
	}

}
