/*
 * Lists a collection's child collections as rows with an image each, and routes a tapped child by
 * its type, the same way the grid screen does. For list, grid and gallery, it opens the matching
 * activity with the collection the catalog returns for the child's id. For external and link, it
 * opens that collection's value as a URI. Other types do nothing. The list has no header, so the
 * tapped position indexes the children directly. Rows read their images straight from assets on
 * each bind, and fall back to a placeholder when a read fails.
 */
package ru.torsania.groovelife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.catalog.Catalog;
import app.catalog.CatalogCollection;

public class ListActivity extends Activity implements AdapterView.OnItemClickListener {
	CatalogCollection collection;
	ListView listView;
	ListCollectionAdapter adapter;
	Analytics analytics;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		// Show the Up button in the action bar.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		analytics = new Analytics(this);

		Intent intent = getIntent();
		collection = (CatalogCollection) intent.getSerializableExtra("Collection");
		if (getActionBar() != null) {
			getActionBar().setTitle(collection.getTitle());
		}

		// Loaded before the adapter is built and before any click makes a findCollection lookup.
		Catalog.load(getBaseContext());
		// The adapter holds the children list itself, so row positions match the indexes
		// onItemClick uses.
		adapter = new ListCollectionAdapter(this, collection.getChildren());
		listView = findViewById(R.id.lvCollections);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_list, menu);
		return true;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// There is no header row here, so no column offset is subtracted.
		CatalogCollection child = collection.getChildren().get(position);

		Intent intent;
		CatalogCollection selected;
		String type = child.getType();
		// A null type on a child would make this String switch throw NullPointerException.
		switch (type) {
			case "list":
				selected = Catalog.findCollection(child.getId());
				analytics.logViewItemList(selected);
				intent = new Intent(getBaseContext(), ListActivity.class);
				break;
			case "grid":
				selected = Catalog.findCollection(child.getId());
				analytics.logViewItemList(selected);
				intent = new Intent(getBaseContext(), GridActivity.class);
				break;
			case "gallery":
				selected = Catalog.findCollection(child.getId());
				analytics.logViewItemList(selected);
				intent = new Intent(getBaseContext(), GalleryActivity.class);
				break;
			case "external":
			// Shares the external path: the link is logged with title and value, then opened.
			case "link":
				CatalogCollection target = Catalog.findCollection(child.getId());
				analytics.logExternalLink(target.getTitle(), target.getValue());
				String url = target.getValue();
				// startActivity throws ActivityNotFoundException when no app can handle the parsed
				// URI.
				Intent intentLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intentLink);
				return;

			default:
				return;
		}
		// Sends the looked-up collection, not the child entry from this screen's list.
		intent.putExtra("Collection", selected);
		startActivity(intent);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
			case android.R.id.home:
				// This ID represents the Home or Up button; it closes this screen.
				finish();
				break;

			case R.id.menu_settings:
				intent = new Intent(this, SettingsActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_about:
				intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_sizer:
				intent = new Intent(this, SizerActivity.class);
				startActivity(intent);
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds one row per child collection, holding only an image, with the list index used as the
	 * id.
	 */
	private class ListCollectionAdapter extends BaseAdapter {

		private ArrayList<CatalogCollection> collections;
		private Context context;

		ListCollectionAdapter(Context context, ArrayList<CatalogCollection> collections) {
			this.context = context;
			this.collections = collections;
		}

		@Override public int getCount() {
			return this.collections.size();
		}

		@Override public Object getItem(int position) {
			return this.collections.get(position);
		}

		@Override public long getItemId(int position) {
			return position;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// A recycled row is reused as it is, and a new row is inflated only when none is
			// passed in.
			if (view == null) {
				LayoutInflater li = LayoutInflater.from(context);
				view = li.inflate(R.layout.activity_list_item, parent, false);
			}

			ImageView imageView = view.findViewById(R.id.collectionImage);

			CatalogCollection collection = this.collections.get(position);
			// A null entry leaves a recycled row showing its previous image.
			if (collection != null) {
				try {
					// Reads a fresh asset for every bind, even when a recycled row is reused; when
					// the read fails, the row shows the placeholder instead of its old image.
					InputStream stream = getAssets().open("collections/"+collection.getId()+".jpg");
					Drawable drawable = Drawable.createFromStream(stream, null);
					stream.close();
					imageView.setImageDrawable(drawable);
					imageView.setContentDescription(collection.getTitle());

				} catch (IOException e) {
					e.printStackTrace();
					// Both branches set the content description, so the row keeps its title for
					// accessibility even when it shows the placeholder.
					imageView.setImageResource(R.drawable.load_finger);
					imageView.setContentDescription(collection.getTitle());
				}
			}

			return view;
		}
	}
}
