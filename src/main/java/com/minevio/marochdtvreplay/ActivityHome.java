/*
 * Shows a channel picker in the action bar and puts a video-list fragment for the picked channel
 * in the container; a video picked in that fragment opens the player activity with its id and
 * title. onCreate records whether this instance was recreated after a configuration change. It
 * also stores the screen width and half of it in static fields that the list adapter reads.
 * onNavigationItemSelected uses the recreation flag to keep a restored fragment instead of
 * replacing it. The options menu shares the app, opens its store page or opens the about screen.
 */
package com.minevio.marochdtvreplay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.minevio.marochdtvreplay.fragments.FragmentVideoList;

public class ActivityHome extends ActionBarActivity implements
		ActionBar.OnNavigationListener, FragmentVideoList.OnVideoSelectedListener {

	/**
	 * Tag the list fragment is added under, so onNavigationItemSelected can find a fragment the
	 * FragmentManager restored after rotation.
	 */
	private String TAG_FRAGMENT_VIDEO = "fragment_video";
	/**
	 * The extra keys here must match the ones ActivityPlayer reads, which are "id" and "title"
	 * there too.
	 */
	private String TAG_ID = "id";
	private String TAG_TITLE = "title";
    private FragmentVideoList fragVideoList;
    /**
     * True only from a recreation's onCreate until the end of the first onNavigationItemSelected
     * call that follows.
     */
    private boolean mIsOrientationChange;
    /**
     * Static so AdapterList can size thumbnails without a reference to this activity; hPix is half
     * of wPix, so a 1080 px wide screen gives 1080 x 540.
     */
    public static int wPix, hPix;
    int selectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Set is orientation change to detect screen orientation change
		Object lastInstance = getLastCustomNonConfigurationInstance();
		if (lastInstance != null) {
			// The cast holds because onRetainCustomNonConfigurationInstance always returns true;
			// on a fresh start lastInstance is null and the flag stays false.
			mIsOrientationChange = (Boolean) lastInstance;
		}

		// Get screen dimension
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		wPix = dm.widthPixels;
		hPix = wPix / 2;

		// Set ActionBar navigation mode to list
		actionbar = getSupportActionBar();
		// Positions in this channel_name adapter become the "position" argument of the list
		// fragment; no fragment is added in onCreate, only in onNavigationItemSelected.
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
				getSupportActionBar().getThemedContext(),
				R.array.channel_name,
				R.layout.support_simple_spinner_dropdown_item);
		list.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionbar.setListNavigationCallbacks(list, this);
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// The new instance reads this back in onCreate, marking its creation as a configuration
		// change.
		return true;
	}

	ActionBar actionbar;

	/********************************** ACTION BAR MENU *************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = true;

		switch (item.getItemId()) {
		case R.id.menuShare:

			Intent iShare = new Intent(Intent.ACTION_SEND);
			iShare.setType("text/plain");
			iShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
			// Share text is the message string, a space, then the store web URL.
			iShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.message) + " " + getString(R.string.gplay_web_url));
			startActivity(Intent.createChooser(iShare,
                    getString(R.string.share_via)));
			break;

		case R.id.menuRate:

			Intent iRate = new Intent(Intent.ACTION_VIEW);
			iRate.setData(Uri.parse(getString(R.string.gplay_url)));
			startActivity(iRate);
			break;

		case R.id.menuAbout:

			Intent iAbout = new Intent(this, ActivityAbout.class);
			startActivity(iAbout);
			break;

		default:
			// Ids not handled here go to the superclass, whose result is returned.
			success = super.onOptionsItemSelected(item);
			break;
		}

		return success;
	}

	/********************************** ACTION BAR NAVIGATION LISTENER *************************************/

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        selectedItem = itemPosition;
        FragmentManager fm = getSupportFragmentManager();
        // Null on a first start; after rotation this is the fragment restored with its old
        // position argument.
        fragVideoList = (FragmentVideoList) fm.findFragmentByTag(TAG_FRAGMENT_VIDEO);
        // A pick of another channel replaces the list fragment, so the new position argument
        // takes effect.
        if (!mIsOrientationChange && (fragVideoList == null
                || fragVideoList.getArguments().getInt("position") != itemPosition)) {
            fragVideoList = new FragmentVideoList();
            Bundle bundle = new Bundle();
            bundle.putInt("position", itemPosition);
            fragVideoList.setArguments(bundle);
            fm.beginTransaction()
                    .replace(R.id.container, fragVideoList, TAG_FRAGMENT_VIDEO).commit();
        } else {
            // On the first callback after rotation a restored fragment is kept even if its
            // position differs, and one is created only when none exists; e.g. channel 2 shown,
            // rotate, it stays, then picking channel 3 replaces it.
            if (fragVideoList == null) {
                fragVideoList = new FragmentVideoList();
                Bundle bundle = new Bundle();
                bundle.putInt("position", itemPosition);
                fragVideoList.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, fragVideoList, TAG_FRAGMENT_VIDEO).commit();
            }
        }
        // Only the first navigation callback after a rotation reuses any kept fragment; later ones
        // reuse it only for the same channel.
        mIsOrientationChange = false;

		return true;
	}

	/********************************** LISTENER *************************************/

	@Override
	public void onVideoSelected(String ID, String Title) {
		// Player reads these extras with the same keys in its onCreate.
		Intent i = new Intent(this, ActivityPlayer.class);
		i.putExtra(TAG_ID, ID);
		i.putExtra(TAG_TITLE, Title);
		startActivity(i);
	}

}
