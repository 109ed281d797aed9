/*
 * Shows a collection's child collections as a grid of logo tiles under a header image, and routes
 * a tapped child by its type string. For list, grid and gallery, it opens the matching activity
 * and passes the collection that Catalog.findCollection returns for the child's id. For external
 * and link, it opens that collection's value as a URI with a view intent. Other types do nothing.
 * Every route is logged through Analytics before it launches. onCreate loads the catalog before
 * any click can look children up, and positions are shifted by the column count because the code
 * counts the header as one row.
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
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.catalog.Catalog;
import app.catalog.CatalogCollection;
import ru.torsania.groovelife.views.HeaderGridView;

public class GridActivity extends Activity implements AdapterView.OnItemClickListener {
	CatalogCollection collection;
	View headerView;
	HeaderGridView gridView;
	GridCollectionAdapter adapter;
	Analytics analytics;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);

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

		// Runs on every onCreate, ahead of the findCollection lookups that onItemClick makes.
		Catalog.load(getBaseContext());
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent; it joins the grid as a header view further down.
		headerView = inflater.inflate(R.layout.activity_grid_header, null, false);

		// Set header image for current collection
		ImageView imageView = headerView.findViewById(R.id.collectionImage);

		try {
			InputStream stream = getAssets().open("collections/"+collection.getId()+".jpg");
			Drawable drawable = Drawable.createFromStream(stream, null);
			stream.close();
			imageView.setImageDrawable(drawable);
			imageView.setContentDescription(collection.getTitle());

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Fill the grid view adapter.
		adapter = new GridCollectionAdapter(this, collection.getChildren());
		gridView = findViewById(R.id.gridView);
		// Attached before the adapter, so clicked positions start with the header row.
		gridView.addHeaderView(headerView, null, false);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_grid, menu);
		return true;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 3 columns, grid position 3 becomes child index 0.
		int index = position-gridView.getNumColumns();
		// Only the child's type and id are read here; the object passed onward comes from the
		// catalog lookup.
		CatalogCollection child = collection.getChildren().get(index);

		Intent intent;
		CatalogCollection selected;
		String type = child.getType();
		// A child with a null type would make this switch throw NullPointerException.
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
			// Both types take the same path, using the looked-up collection's value as the URL.
			case "link":
				CatalogCollection target = Catalog.findCollection(child.getId());
				analytics.logExternalLink(target.getTitle(), target.getValue());
				String url = target.getValue();
				// startActivity throws ActivityNotFoundException if no app can handle the parsed
				// URI.
				Intent intentLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intentLink);
				// Returns early because intent and selected are not set on this path, which skips
				// the shared launch below.
				return;

			default:
				// A type not listed here leaves the tap with no effect.
				return;
		}
		// Passes the catalog's copy of the collection, not the child entry taken from this
		// screen's collection.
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
	 * Supplies one tile per child collection, showing its title and logo, with the list index used
	 * as the id.
	 */
	private class GridCollectionAdapter extends BaseAdapter {

		private ArrayList<CatalogCollection> collections;
		private Context context;
		private final ImageLoader imageLoader;

		GridCollectionAdapter(Context context, ArrayList<CatalogCollection> collections) {
			this.context = context;
			this.collections = collections;
			// One loader, created with the load_finger drawable, serves every tile.
			imageLoader = new ImageLoader(context, R.drawable.load_finger);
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

			if (view == null) {
				LayoutInflater li = LayoutInflater.from(context);
				view = li.inflate(R.layout.activity_grid_item, parent, false);
			}

			ImageView imageView = view.findViewById(R.id.itemImage);
			TextView titleView = view.findViewById(R.id.itemTitle);

			CatalogCollection collection = this.collections.get(position);
			if (collection != null) {
				titleView.setText(collection.getTitle());
				imageLoader.loadBitmap("file:///logos/" + collection.getId() + ".jpg", imageView);
			}

			return view;
		}
	}
}
