/*
 * Shows one catalog collection's items as a grid of tiles under a header image, and opens
 * ItemActivity for a tapped item. The collection arrives in the serializable "Collection" extra.
 * onCreate loads the header picture from assets and binds a GalleryRingAdapter to the grid. The
 * code counts the header as one full grid row, so positions are shifted by the column count.
 * onItemClick subtracts that count before sending "Position" with request code 1, and
 * onActivityResult adds it back to select the item last shown in ItemActivity.
 */
package ru.torsania.groovelife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import app.catalog.CatalogCollection;
import app.catalog.WatchItem;
import ru.torsania.groovelife.views.HeaderGridView;

public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener {
	CatalogCollection collection;
	View headerView;
	HeaderGridView gridView;
	GalleryRingAdapter adapter;

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// Falls back to 0 when the result carries no position.
			int index = data.getIntExtra("Position", 0);
			// Converts an item index back to a grid position. With 3 columns and a returned index
			// of 4, the grid selects position 7.
			index = gridView.getNumColumns()+index;
			// Guards against a returned position that falls past the grid's count, header row
			// included, once it is shifted.
			if (index < (gridView.getCount())) {
				gridView.setSelection(index);
			}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// Show the Up button in the action bar.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, because the grid takes it as a header view further down.
		headerView = inflater.inflate(R.layout.activity_gallery_header, null, false);

		Intent intent = getIntent();
		// The extra must be present, because the title and asset path below read from this
		// collection straight away.
		collection = (CatalogCollection) intent.getSerializableExtra("Collection");
		if (getActionBar() != null) {
			getActionBar().setTitle(collection.getTitle());
		}

		// Set header image for current collection
		ImageView imageView = headerView.findViewById(R.id.collectionImage);

		try {
			// The header picture is read from assets at collections/<id>.jpg.
			InputStream stream = getAssets().open("collections/"+collection.getId()+".jpg");
			Drawable drawable = Drawable.createFromStream(stream, null);
			stream.close();
			imageView.setImageDrawable(drawable);
			imageView.setContentDescription(collection.getTitle());

		} catch (IOException e) {
			// If the read fails, the header keeps whatever image its layout gives it and gets no
			// content description.
			e.printStackTrace();
		}


		adapter = new GalleryRingAdapter(this, collection);
		gridView = findViewById(R.id.gridView);
		// The header is attached before the adapter, so the positions the grid reports count the
		// header row first.
		gridView.addHeaderView(headerView, null, false);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_gallery, menu);
		return true;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Removes the header row from the grid position. With 2 columns, tapping the first item
		// (grid position 2) sends index 0.
		int index = position-gridView.getNumColumns();
		Intent intent = new Intent(getBaseContext(), ItemActivity.class);
		intent.putExtra("Collection", collection);
		intent.putExtra("Position", index);
		// Request code 1 is the value onActivityResult checks before it restores the selection.
		startActivityForResult(intent, 1);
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

		// Reached for every menu item, including after finish has been called for Up.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Supplies one tile per item in the collection, with the list index used as the item id.
	 */
	private class GalleryRingAdapter extends BaseAdapter {

		private Context context;
		private CatalogCollection collection;
		private final ImageLoader imageLoader;

		GalleryRingAdapter(Context context, CatalogCollection collection) {
			this.context = context;
			this.collection = collection;
			// A single loader, created with the load_finger drawable, serves every tile this
			// adapter binds.
			imageLoader = new ImageLoader(context, R.drawable.load_finger);
		}

		@Override public int getCount() {
			return this.collection.getItems().size();
		}

		@Override public Object getItem(int position) {
			return this.collection.getItems().get(position);
		}

		@Override public long getItemId(int position) {
			return position;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// A recycled view is reused as it is, and a new tile is inflated only when none is
			// passed in.
			if (view == null) {
				LayoutInflater li = LayoutInflater.from(context);
				view = li.inflate(R.layout.activity_gallery_item, parent, false);
			}

			TextView titleView = view.findViewById(R.id.ringTitle);
			ImageView imageView = view.findViewById(R.id.ringImage);

			WatchItem item = this.collection.getItems().get(position);
			// A null item leaves the view's title and image as they were.
			if (item != null) {
				titleView.setText(item.getTitle());
				imageLoader.loadBitmap("file:///items/" + item.getId() + ".jpg", imageView);
			}

			return view;
		}
	}

}
