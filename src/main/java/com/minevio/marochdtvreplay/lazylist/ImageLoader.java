/*
 * Shows a remote image in an ImageView, downloading it on a pool of five threads and caching the
 * decoded bitmap by url. DisplayImage records which url each view wants, uses the cache when it
 * can, and otherwise sets the placeholder and queues a download. The bitmap is posted back to the
 * main looper and set only if the view still wants that url.
 */
package com.minevio.marochdtvreplay.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.minevio.marochdtvreplay.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The url each view wants now: rows are recycled
	private Map<ImageView, String> imageViews = new WeakHashMap<ImageView, String>();
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private Handler handler;

	public ImageLoader(Context context) {
		// Results are posted to the main looper because views may only be changed on the main
		// thread.
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// This is recorded before the cache check, so any older download still pending for this
		// view is dropped when it finishes.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.placeholder);
		executorService.submit(new Runnable() {
			public void run() {
				try {
					InputStream is = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					memoryCache.put(url, bitmap);
					handler.post(new Runnable() {
						public void run() {
							// A recycled row may have been given another url in the meantime; that
							// row then keeps the newer image.
							if (url.equals(imageViews.get(imageView)))
								imageView.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					// The placeholder stays
				}
			}
		});
	}

}
