package ru.torsania.groovelife;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import app.sizer.SizerPreferenceFragment;

/**
 * Shows the sizer settings.
 */
public class SettingsActivity extends Activity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// replace, not add, so the content never holds more than one settings fragment.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SizerPreferenceFragment())
				.commit();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
