/* Stand-in for appcompat-v7's ActionBar: hands every call on to the platform's action bar. */
package android.support.v7.app;

import android.content.Context;
import android.widget.SpinnerAdapter;

public class ActionBar {

	public static final int NAVIGATION_MODE_LIST = android.app.ActionBar.NAVIGATION_MODE_LIST;

	public interface OnNavigationListener extends android.app.ActionBar.OnNavigationListener {
	}

	private final android.app.ActionBar actionBar;

	/**
	 * Wraps the platform bar and forwards each call to it; appcompat's ActionBar is an abstract
	 * class instead.
	 */
	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public Context getThemedContext() {
		return actionBar.getThemedContext();
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setNavigationMode(int mode) {
		actionBar.setNavigationMode(mode);
	}

	public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {
		actionBar.setListNavigationCallbacks(adapter, callback);
	}
}
