/*
 * Binds a list of videos, each a map with title, duration and thumbnail URL, to rows of the
 * row_video_list layout. getView reuses recycled rows and, in portrait, sizes the thumbnail to the
 * screen width and half that height from ActivityHome's static fields. It then fills the texts,
 * hands the thumbnail URL to ImageLoader and plays a push-up animation on the row. Orientation is
 * read once in the constructor, so a rotated screen needs a new adapter.
 */
package com.minevio.marochdtvreplay.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevio.marochdtvreplay.ActivityHome;
import com.minevio.marochdtvreplay.R;
import com.minevio.marochdtvreplay.lazylist.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterList extends BaseAdapter {

    /**
     * Length in milliseconds of the push-up animation run on each bound row.
     */
    private int ANIMATION_DURATION = 500;
    private Activity activity;
    /**
     * Kept by reference; rows follow the list's contents when the view asks for them again.
     */
    private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so every adapter shares it and each new adapter replaces it.
	 */
	private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
	private String TAG_TITLE = "title";
	private String TAG_DURATION = "duration";
	private String TAG_THUMBNAIL = "thumbnail";
	private int orientation;


    // AdapterList constructor, needs the activity and the data list to show on the list
	public AdapterList(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		imageLoader = new ImageLoader(activity.getApplicationContext());
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Captured once, so rows keep this orientation's sizing for the adapter's whole life.
		orientation = a.getResources().getConfiguration().orientation;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the video map; callers needing the video must index the data
		// list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is; only a null convertView is inflated.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_video_list, null);

        // Set ImageView size equal to screen width in portrait orientation
        ImageView imgThumbnail = (ImageView) vi
                .findViewById(R.id.imgThumbnail);
        // In portrait the row always uses ActivityHome's sizes, e.g. a 720 px screen gives a 720 x
        // 360 thumbnail; in landscape the layout's own size stays.
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            imgThumbnail.getLayoutParams().height = ActivityHome.hPix;
            imgThumbnail.getLayoutParams().width = ActivityHome.wPix;
        }

        TextView txtTitle = (TextView) vi.findViewById(R.id.txtTitle);
        TextView txtDuration = (TextView) vi.findViewById(R.id.txtDuration);
        HashMap<String, String> video = data.get(position);
        txtTitle.setText(video.get(TAG_TITLE));
        txtDuration.setText(video.get(TAG_DURATION));
        // ImageLoader fetches the thumbnail by URL and puts it into this view.
        imageLoader.DisplayImage(video.get(TAG_THUMBNAIL), imgThumbnail);

        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
        anim.setDuration(ANIMATION_DURATION);
        // Runs each time a row is bound, so scrolled-in recycled rows animate too.
        vi.startAnimation(anim);

        return vi;
    }
}
