/*
 * Long-pressing a scene looks up the current family member and hands the pressed view to
 * ScenePopupCallback; returning true consumes the press.
 */
package com.telvorix.smartcontrols.activity;

import android.view.View;

class SceneLongClickListener implements View.OnLongClickListener{
    final DefinedSceneModeActivity activity;

    SceneLongClickListener(DefinedSceneModeActivity activity) {
        this.activity = activity;
    }

	public boolean onLongClick(View v) {
		activity.familyService.queryCurrentMember(new ScenePopupCallback(this, v));
		return true;
	}

}
