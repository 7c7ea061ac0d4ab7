/*
 * Loads one channel's video feed in the background and shows it as a list whose taps report the
 * video's id and title to the host activity. onCreate takes the channel from the "position"
 * argument and starts LoadVideos. LoadVideos stores its result in the data and noConnection
 * fields, and showList reads them both when a view is made and when loading ends. Because the
 * instance is retained, these fields outlive a rotation, so the new view is filled without a new
 * download. The host activity must implement OnVideoSelectedListener, since the tap handler casts
 * to it.
 */
package com.minevio.marochdtvreplay.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minevio.marochdtvreplay.R;
import com.minevio.marochdtvreplay.adapters.AdapterList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class FragmentVideoList extends Fragment implements AdapterView.OnItemClickListener {

	public interface OnVideoSelectedListener {
		void onVideoSelected(String ID, String Title);
	}

	private String TAG_ID = "id";
	private String TAG_TITLE = "title";
	private String TAG_DURATION = "duration";
	private String TAG_THUMBNAIL = "thumbnail";
	private ArrayList<HashMap<String, String>> data;
	private boolean noConnection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept across a rotation, so the list is not loaded again
		setRetainInstance(true);
		// Needs a "position" argument that is a valid index into R.array.channel_id; the channel
		// id found there is put into the feed_url format string.
		String channel = getResources().getStringArray(R.array.channel_id)[getArguments().getInt("position")];
		new LoadVideos().execute(getString(R.string.feed_url, channel));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_list, container, false);
		showList(view);
		return view;
	}

	// A new AdapterList each time sizes the rows for the current orientation
	private void showList(View view) {
		ListView listVideo = (ListView) view.findViewById(R.id.listVideo);
		// data is null while the load is running and after it fails, so the list is left without
		// an adapter in both cases.
		if (data != null)
			listVideo.setAdapter(new AdapterList(getActivity(), data));
		listVideo.setOnItemClickListener(this);
		if (noConnection)
			view.findViewById(R.id.txtNoConnection).setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Rows come from data in the same order, so the tapped position indexes data directly.
		HashMap<String, String> video = data.get(position);
		((OnVideoSelectedListener) getActivity()).onVideoSelected(video.get(TAG_ID), video.get(TAG_TITLE));
	}

	private class LoadVideos extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... url) {
			try {
				InputStream is = new URL(url[0]).openStream();
				// The delimiter \A matches only at the start of input, so next() returns the whole
				// stream as one token; an empty body throws and ends in the null result.
				String json = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
				is.close();
				JSONArray items = new JSONObject(json).getJSONObject("data").getJSONArray("items");
				ArrayList<HashMap<String, String>> videos = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					HashMap<String, String> video = new HashMap<String, String>();
					video.put(TAG_ID, item.getString("id"));
					video.put(TAG_TITLE, item.getString("title"));
					video.put(TAG_DURATION, formatDuration(item.getInt("duration")));
					video.put(TAG_THUMBNAIL, item.getJSONObject("thumbnail").getString("hqDefault"));
					videos.add(video);
				}
				return videos;
			} catch (Exception e) {
				// No connection, an HTTP error or unreadable JSON
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> videos) {
			// Runs on the main thread. If no view exists at that moment, as during a rotation, the
			// next onCreateView shows the stored result instead.
			data = videos;
			noConnection = videos == null;
			if (getView() != null)
				showList(getView());
		}
	}

	// Seconds as m:ss, or h:mm:ss from an hour on
	private String formatDuration(int seconds) {
		// Worked example: 1500 gives "25:00"; 3725 gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725
		// % 60 = 5, so "1:02:05".
		if (seconds < 3600)
			return String.format("%d:%02d", seconds / 60, seconds % 60);
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

}
