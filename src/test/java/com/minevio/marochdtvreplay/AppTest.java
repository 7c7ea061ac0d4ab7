/*
 * Robolectric tests of the app's screens, run against a local FeedServer that serves feeds and
 * thumbnails from a data file. Each test first starts the server, then builds a fresh
 * ActivityHome. Most tests wait through Start's helpers, which drive the main looper, because the
 * feed and the thumbnails load off the main thread. The player tests build ActivityPlayer directly
 * from an id and a title. They rely on the stubbed ad and player view, which answer on the main
 * looper according to the current network state.
 */
package com.minevio.marochdtvreplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;

import feedserver.FeedServer;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private ActivityController<ActivityHome> controller;
	private ActivityHome home;

	@Before
	public void start() throws Exception {
		// Each start points the JVM's http proxy at a new server, so the most recent start decides
		// which server answers requests.
		FeedServer.start("stubs/server/feedserver/videos.txt");
		controller = Robolectric.buildActivity(ActivityHome.class).setup();
		home = controller.get();
	}

	@Test
	public void listsFirstChannelThenThePickedOne() throws Exception {
		ListView list = Start.loaded(home);
		// 1:02:05 is formatDuration's h:mm:ss form, as for a duration of 3725 seconds.
		assertEquals("Evening show, part one 1:02:05", Start.row(list, 1));
		home.getActionBar().setSelectedNavigationItem(1);
		// Picking navigation item 1 must load a new list; 25:00 is the m:ss form, as for 1500
		// seconds.
		assertEquals("Football highlights 25:00", Start.row(Start.loaded(home), 0));
	}

	@Test
	public void rotationKeepsThePickedChannel() throws Exception {
		home.getActionBar().setSelectedNavigationItem(1);
		Start.loaded(home);
		// The fragment is kept so the test can check that the very same retained object survives
		// the configuration change.
		Object kept = home.getSupportFragmentManager().findFragmentByTag("fragment_video");
		RuntimeEnvironment.setQualifiers("+land");
		// configurationChange recreates the activity under the landscape qualifier, and visible()
		// attaches its views.
		home = controller.configurationChange().visible().get();
		assertEquals(1, home.getActionBar().getSelectedNavigationIndex());
		ListView list = Start.loaded(home);
		assertSame(kept, home.getSupportFragmentManager().findFragmentByTag("fragment_video"));
		assertEquals("Football highlights 25:00", Start.row(list, 0));
		// A height of 180 in landscape can only come from the new AdapterList that showList builds
		// for the rotated view, not from the one made for portrait.
		assertEquals(180, list.getAdapter().getView(0, null, list).findViewById(R.id.imgThumbnail).getLayoutParams().height);
	}

	@Test
	public void thumbnailReplacesThePlaceholder() throws Exception {
		ListView list = Start.loaded(home);
		// The third row is below the screen: binding it asks for its thumbnail first
		ImageView thumbnail = list.getAdapter().getView(2, null, list).findViewById(R.id.imgThumbnail);
		// 16 and 32 are the intrinsic widths the test expects from the placeholder and from the
		// served thumbnail.png.
		assertEquals(16, thumbnail.getDrawable().getIntrinsicWidth());
		Start.await(() -> thumbnail.getDrawable().getIntrinsicWidth() == 32);
	}

	@Test
	public void unknownChannelShowsNoConnection() throws Exception {
		// An empty data file makes every feed request return 404, and the fragment handles that
		// failure the same way as no connection.
		FeedServer.start(Files.createTempFile("videos", ".txt").toString());
		home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		// With data null, showList never sets an adapter.
		assertNull(Start.loaded(home).getAdapter());
		assertTrue(home.findViewById(R.id.txtNoConnection).isShown());
	}

	@Test
	public void tappedVideoOpensThePlayer() throws Exception {
		// Tapping row 1 must start the player with that row's id and title as extras.
		shadowOf(Start.loaded(home)).performItemClick(1);
		Intent player = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityPlayer.class.getName(), player.getComponent().getClassName());
		assertEquals("vid1b", player.getStringExtra("id"));
		assertEquals("Evening show, part one", player.getStringExtra("title"));
	}

	@Test
	public void menuSharesRatesAndOpensAbout() {
		ShadowActivity shadow = shadowOf(home);
		shadow.clickMenuItem(R.id.menuShare);
		// Sharing starts a chooser, and the intent that carries the text is its EXTRA_INTENT.
		Intent shared = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + home.getString(R.string.gplay_web_url)));
		shadow.clickMenuItem(R.id.menuRate);
		assertEquals(Uri.parse(home.getString(R.string.gplay_url)), shadow.getNextStartedActivity().getData());
		shadow.clickMenuItem(R.id.menuAbout);
		// The intent that the About item starts is fed into a new ActivityAbout to check the text
		// it shows.
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, shadow.getNextStartedActivity()).setup().get();
		assertEquals(about.getString(R.string.about_text), ((TextView) shadowOf(about).getContentView()).getText().toString());
	}

	private ActivityPlayer play() {
		Intent intent = new Intent(home, ActivityPlayer.class).putExtra("id", "vid1a").putExtra("title", "Morning news");
		ActivityPlayer player = Robolectric.buildActivity(ActivityPlayer.class, intent).setup().get();
		// Runs the callbacks that the ad stub and the player-view stub post, so the test sees what
		// they caused.
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	@Test
	public void adComesFirstThenTheVideo() {
		ActivityPlayer player = play();
		// A network is present, so the stub ad loads instead of failing, and the stub player view
		// shows the loaded video id as its text.
		assertNull(ShadowToast.getLatestToast());
		assertEquals("vid1a", ((TextView) player.findViewById(R.id.youtubeplayerview)).getText().toString());
	}

	@Test
	public void offlineNoticesTheAdAndStartsThePlayer() {
		// With no active network, both the stub ad and the stub player view report failure.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityPlayer player = play();
		// Two toasts are expected, one for the ad failure and one for the player failure.
		assertTrue(ShadowToast.showedToast("onAdFailedToLoad (Network Error)"));
		assertTrue(ShadowToast.showedToast(player.getString(R.string.no_connection)));
	}

	@Test
	public void missingYouTubeAppOpensTheStoreAndCloses() {
		ActivityPlayer player = play();
		// This is called by hand, since the stub player view only ever reports NETWORK_ERROR.
		player.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(player.getString(R.string.no_youtube_app), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Drains the main looper so that work queued by the click has run before the started
		// intent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.google.android.youtube"), shadowOf(player).getNextStartedActivity().getData());
		assertTrue(player.isFinishing());
	}

	@Test
	public void shareSendsTitleAndLink() {
		ActivityPlayer player = play();
		shadowOf(player).clickMenuItem(R.id.menuShare);
		Intent shared = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Morning news", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		// The link is the watch URL built from the id passed in.
		assertEquals("http://www.youtube.com/watch?v=vid1a", shared.getStringExtra(Intent.EXTRA_TEXT));
	}
}
