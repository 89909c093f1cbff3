/*
 * New-user variant of BindingActivity: it uses the register-specific red tip, opens
 * NewUserRegisterActivity for a result with request code 1, and when any returned result is
 * RESULT_OK it sets RESULT_OK itself and finishes.
 */
package com.telvorix.phone.binding.activity;

import android.content.Intent;
import android.view.View;

public class NewUserRegisterIndexActivity extends BindingActivity {
	@Override
	protected View getRegisteredTipLayout() {
		return this.redTipRegisterLayout;
	}

	@Override
	protected void openNextStep() {
		Intent intent = new Intent(this, NewUserRegisterActivity.class);
		intent.putExtra(UpdateRegisterSubmitActivity.EXTRA_PHONE, this.phone);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
