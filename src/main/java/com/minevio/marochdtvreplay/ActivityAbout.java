/*
 * Shows the About screen, whose content comes entirely from the activity_about layout, with no
 * other logic.
 */
package com.minevio.marochdtvreplay;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class ActivityAbout extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}

}
