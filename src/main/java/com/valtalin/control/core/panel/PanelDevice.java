/*
 * Builds a scene device from a JSON object, reading optional panel and icon image strings. It also
 * pins its timestamp to Long.MAX_VALUE at construction and on every later clear.
 */
package com.valtalin.control.core.panel;

import com.valtalin.control.core.device.SceneDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelDevice extends SceneDevice {
	protected static final String	PANEL_IMAGE_KEY = "PanelImageWCU";
	protected static final String	ICON_IMAGE_KEY = "IconImageWCU";

    private String panelImage;

	public PanelDevice(JSONObject raw) throws JSONException {
		super(raw);
		// Both image keys are optional. When one is absent, panelImage stays null and the icon
		// keeps whatever the parent constructor set.
		if (raw.has(PANEL_IMAGE_KEY)) {
			panelImage = raw.getString(PANEL_IMAGE_KEY);
		}
		if (raw.has(ICON_IMAGE_KEY)) {
			setImageIcon(raw.getString(ICON_IMAGE_KEY));
		}
		clearTimestamp();
	}
	
	public void setPanelImage(String pi) {
		panelImage = pi;
	}
	
	@Override
	public void clearTimestamp() {
		super.clearTimestamp();
		setTimestamp(Long.MAX_VALUE);
	}
	
	@Override
	public String getImageIcon() {
    	return super.getImageIcon();
    }
	
    public String getPanelImage() {
        return panelImage;
    }
    
}
