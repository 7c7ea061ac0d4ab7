/*
 * Serves a feed file, either the "feed" system property or the default data file, and opens
 * ActivityHome. It then prints the channels with the selected one marked, every row, and the
 * no-connection text when it is shown. The static helpers drive the main looper by hand, because
 * feed and image results come from background threads and are delivered on that looper.
 */
package com.minevio.marochdtvreplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import feedserver.FeedServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: ActivityHome under Robolectric with the feed replacement; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FeedServer.start(System.getProperty("feed", "stubs/server/feedserver/videos.txt"));
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		ListView list = loaded(home);
		int picked = home.getActionBar().getSelectedNavigationIndex();
		// picked is decremented once per channel, so only the channel at the selected index gets
		// [x]; for example, index 1 marks the second name.
		for (String channel : home.getResources().getStringArray(R.array.channel_name))
			System.out.println((picked-- == 0 ? "[x] " : "[ ] ") + channel);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println(row(list, i));
		TextView noConnection = home.findViewById(R.id.txtNoConnection);
		if (noConnection.isShown())
			System.out.println(noConnection.getText());
	}

	// Runs the main looper until done, for at most five seconds
	static void await(BooleanSupplier done) throws InterruptedException {
		// Idling runs any main-looper work already posted, such as AsyncTask results, and the
		// sleep gives the background threads time to finish.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(done.getAsBoolean());
	}

	static ListView loaded(Activity home) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = home.findViewById(R.id.listVideo);
		// Either outcome of the load ends the wait: an adapter on success, or the visible notice
		// on failure.
		await(() -> list.getAdapter() != null || home.findViewById(R.id.txtNoConnection).isShown());
		return list;
	}

	static String row(ListView list, int position) {
		// Inflates a new row view rather than reading one on screen, so rows below the visible
		// area can be read too.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.txtTitle)).getText() + " " + ((TextView) row.findViewById(R.id.txtDuration)).getText();
	}
}
