/*
 * Applies the loaded role to the delete-all entry: shown for admin level 1, hidden for any other
 * level, including the default 2.
 */
package com.valtalin.surveillance;

import android.view.View;

class AdminVisibilityUpdater implements Runnable {
	final FamilyRoleCallback parent;

	AdminVisibilityUpdater(FamilyRoleCallback parent) {this.parent = parent;}

	@Override
	public void run() {
		parent.helper.deleteAllView.setVisibility(parent.helper.adminLevel == 1 ?
				View.VISIBLE : View.GONE);
	}
}
