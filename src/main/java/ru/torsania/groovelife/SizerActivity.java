package ru.torsania.groovelife;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.catalog.SizerEntry;
import app.sizer.AssetReader;
import ru.torsania.groovelife.views.SizeView;

/**
 * The ring sizer: a list of ring sizes over a SizeView that draws the chosen one at real size,
 * with the measure type and guide chosen in the settings.
 */
public class SizerActivity extends Activity implements AdapterView.OnItemSelectedListener {
	/**
	 * sizes and the spinner's names are filled in the same order, so a spinner position indexes
	 * both.
	 */
	ArrayList<SizerEntry> sizes = new ArrayList<>();
	SizeView sizeView;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sizer);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		ArrayList<String> names = new ArrayList<>();
		try {
			// A missing asset throws from AssetReader. A malformed entry ends the loop, keeping
			// the entries read before it, and with none the spinner is empty and no size is ever
			// selected.
			JSONArray list = new JSONObject(AssetReader.readAsset(this, "sizes.json")).getJSONArray("sizes");
			for (int i = 0; i < list.length(); i++) {
				JSONObject size = list.getJSONObject(i);
				SizerEntry entry = new SizerEntry();
				// The JSON double is narrowed to float and later passed to SizeView as the ring's
				// diameter.
				entry.setSize((float) size.getDouble("size"));
				entry.setCode(size.getString("code"));
				entry.setName(size.getString("name"));
				sizes.add(entry);
				names.add(entry.getName());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// sizeView must be set before the listener is attached, because the spinner reports its
		// first item as selected once it is laid out.
		sizeView = findViewById(R.id.sizeView);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = findViewById(R.id.sizerSpinner);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
	}

	/**
	 * Read in onResume, not onCreate, so changes made in SettingsActivity apply on return.
	 */
	@Override protected void onResume() {
		super.onResume();
		// The defaults are those of res/xml/preferences.xml.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		sizeView.setMeasureType(preferences.getString("sizer_type", "diameter"));
		sizeView.setMeasureGuide(preferences.getString("sizer_guide", "none"));
		sizeView.invalidate();
	}

	@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Valid because sizes and names share their order.
		sizeView.setDiameter(sizes.get(position).getSize());
		sizeView.invalidate();
	}

	@Override public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
