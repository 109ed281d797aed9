package ru.torsania.groovelife;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// There is no action bar when the theme has none.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		String version;
		try {
			// This is the app's own package, so not finding it is treated as an error rather than
			// handled.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		TextView aboutText = findViewById(R.id.aboutText);
		// about_text takes two format arguments: the app name, then the version.
		aboutText.setText(getString(R.string.about_text, getString(R.string.app_name), version));
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Home is the up arrow enabled above. Finishing returns to the screen that opened this
		// one.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
