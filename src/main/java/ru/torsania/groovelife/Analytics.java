package ru.torsania.groovelife;

import android.content.Context;
import android.util.Log;

import app.catalog.CatalogCollection;
import app.catalog.WatchItem;

/**
 * Stand-in for an analytics service, which this build has none of: each event is recorded as one
 * Logcat line under the tag "Analytics", with the event's name and what it is about.
 */
public class Analytics {
	private static final String TAG = "Analytics";

	public Analytics(Context context) {
	}

	public void logViewItemList(CatalogCollection collection) {
		log("view_item_list", collection.getId(), collection.getTitle());
	}

	public void logViewItem(WatchItem item) {
		log("view_item", item.getId(), item.getTitle());
	}

	public void logShare(WatchItem item) {
		log("share", item.getId(), item.getTitle());
	}

	public void logExternalLink(String title, String url) {
		log("external_link", title, url);
	}

	private void log(String event, String first, String second) {
		// Tests match these lines by prefix, such as "view_item_list women Women", so keep the
		// order and the single spaces.
		Log.i(TAG, event + " " + first + " " + second);
	}
}
