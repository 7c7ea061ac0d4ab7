/* Stand-in for appcompat-v7's ActionBarActivity: support-v4's FragmentActivity with the platform's action bar. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	/**
	 * A new wrapper each call, unlike appcompat.
	 */
	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}
}
