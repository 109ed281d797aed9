/*
 * Robolectric tests of the settings, about and sizer screens. The settings and sizer tests write
 * sizer_type and sizer_guide to the default shared preferences before building the activity, so
 * each screen starts from those stored values. The settings test then changes the values through
 * each ListPreference to check that the summaries follow.
 */
package ru.torsania.groovelife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import ru.torsania.groovelife.views.SizeView;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Test public void storedAndChosenEntriesShowTheirLabelsAsTheSummary() {
		// commit() writes synchronously, so the values are stored before the activity below reads
		// them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("sizer_type", "diameter").putString("sizer_guide", "lines").commit();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The preference fragment sits in the activity's content view, so it is looked up by
		// android.R.id.content.
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		ListPreference type = (ListPreference) fragment.findPreference("sizer_type");
		ListPreference guide = (ListPreference) fragment.findPreference("sizer_guide");
		assertEquals("Diameter", type.getSummary());
		assertEquals("Lines", guide.getSummary());
		// Values set in code must refresh the summary too, not only the values loaded at start.
		type.setValue("circumference");
		guide.setValue("combo");
		assertEquals("Circumference", type.getSummary());
		assertEquals("Grid and lines", guide.getSummary());
	}

	@Test public void aboutShowsNameAndVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("Catalog\nVersion 1.0", ((TextView) about.findViewById(R.id.aboutText)).getText().toString());
	}

	private static ShadowCanvas draw(SizeView view) {
		// Draws into an offscreen 320 by 320 bitmap; the shadow canvas records the text and path
		// calls for inspection.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}

	@Test public void sizerDrawsTheChosenSizeWithTheSettings() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("sizer_type", "circumference").putString("sizer_guide", "grid").commit();
		SizerActivity sizer = Robolectric.buildActivity(SizerActivity.class).setup().get();
		SizeView view = sizer.findViewById(R.id.sizeView);
		ShadowCanvas canvas = draw(view);
		// 15.7 mm, the first size, is 1.942 in around; the grid adds its axis and lines paths.
		assertEquals("1.942 in", canvas.getDrawnTextEvent(0).text);
		assertEquals(3, canvas.getPathPaintHistoryCount());

		((Spinner) sizer.findViewById(R.id.sizerSpinner)).setSelection(2);
		// Lets the spinner's selection callback run so the view picks up the new size before it is
		// drawn again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2.140 in", draw(view).getDrawnTextEvent(0).text);
	}
}
