package ru.torsania.groovelife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.catalog.Catalog;

/**
 * The launcher: loads the catalog, opens the root collection's list and closes itself.
 */
public class MainActivity extends Activity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The catalog must be loaded before getRootCollection is read.
		Catalog.load(getBaseContext());
		Intent intent = new Intent(this, ListActivity.class);
		intent.putExtra("Collection", Catalog.getRootCollection());
		startActivity(intent);
		// Finishing means back from the list leaves the app instead of returning to this empty
		// screen.
		finish();
	}
}
