/*
 * A timed switch whose detail view offers five operation values, among them light up (3) and light
 * down (4). lightUp and lightDown send those values through the inherited sendOperation, and
 * isLightUp and isLightDown compare the inherited operation field with them. onResult is
 * overridden to ignore every report.
 */
package com.valtalin.control.core.device;

import com.telvorix.base.activity.BaseApplication;

import com.valtalin.control.core.device.command.ActionGroup;
import com.valtalin.control.core.device.command.ModeAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationDevice extends TimedSwitch {
	private static final int OPERATION_ON_LIGHT_UP = 3;
	private static final int OPERATION_ON_LIGHT_DOWN = 4;

	protected OperationDevice() {
	}

	public OperationDevice(String controlName) {
		super(controlName);
	}

	public OperationDevice(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
	}

	@Override
	public void onResult(String result) {
		// do nothing
	}

	@Override
	public ActionGroup createDetail() {
		ActionGroup ag = super.createDetail();
		ModeAction ma = new ModeAction(BaseApplication.getInstance());
		// The five labels map to the values 0 to 4; 3 and 4 are the same constants lightUp and
		// lightDown send.
		Map<String, Integer> maps = new HashMap<String, Integer>(5);
		maps.put("开启", 1);
		maps.put("关闭", 2);
		maps.put("暂停", 0);
		maps.put("灯光上翻", OPERATION_ON_LIGHT_UP);
		maps.put("灯光下翻", OPERATION_ON_LIGHT_DOWN);
		ma.setLabel("状态设置");
		ma.setCommand("operation_set");
		ma.setOptions((HashMap) maps);
		ag.addAction(ma);
		return ag;
	};

	public boolean isLightUp() {
		return operation == OPERATION_ON_LIGHT_UP;
	}

	public boolean isLightDown() {
		return operation == OPERATION_ON_LIGHT_DOWN;
	}

	public void lightUp() {
		sendOperation(OPERATION_ON_LIGHT_UP);
	}

	public void lightDown() {
		sendOperation(OPERATION_ON_LIGHT_DOWN);
	}

}
