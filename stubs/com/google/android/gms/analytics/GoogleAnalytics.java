// Small working replacement of the Google Analytics SDK (not served by Maven Central): trackers
// queue their hits here, and dispatchLocalHits writes each queued hit to the Android log, one line
// a hit, and empties the queue. Nothing goes over the network.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final List<Map<String, String>> queue = new ArrayList<>();

	public static GoogleAnalytics getInstance(Context context) {
		// The context is ignored here, unlike the real SDK.
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	void enqueue(Map<String, String> hit) {
		queue.add(hit);
	}

	public void dispatchLocalHits() {
		for (Map<String, String> hit : queue) Log.i("GAv4", "hit " + hit);
		queue.clear();
	}
}
