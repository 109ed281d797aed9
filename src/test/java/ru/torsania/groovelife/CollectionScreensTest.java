package ru.torsania.groovelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.catalog.Catalog;
import app.catalog.CatalogCollection;
import ru.torsania.groovelife.views.HeaderGridView;

@RunWith(RobolectricTestRunner.class)
public class CollectionScreensTest {

	static <T extends Activity> T open(Class<T> type, String collectionId) {
		// The catalog is loaded on each open, so findCollection finds the collection even in a
		// test's first call.
		Catalog.load(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("Collection", Catalog.findCollection(collectionId));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent tap(Activity activity, AdapterView<?> view, int position) {
		// No view is passed. The position also serves as the id.
		view.performItemClick(null, position, position);
		// getNextStartedActivity hands back each started intent once, so successive taps each see
		// their own.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String opened(Intent intent) {
		CatalogCollection collection = (CatalogCollection) intent.getSerializableExtra("Collection");
		// getShortClassName is relative to the package, giving forms like ".ListActivity".
		return intent.getComponent().getShortClassName() + " " + collection.getId()
				+ " children " + collection.getChildren().size();
	}

	static boolean logged(String line) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			// A prefix match, so callers need only give the event and its first words.
			if (item.msg.startsWith(line)) {
				return true;
			}
		}
		return false;
	}

	@Test public void launcherOpensTheRootCollections() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertTrue(main.isFinishing());
		// The root collection's id is "none".
		assertEquals(".ListActivity none children 5", opened(intent));

		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		assertEquals("Collections", list.getActionBar().getTitle());
		assertEquals(5, ((ListView) list.findViewById(R.id.lvCollections)).getAdapter().getCount());
	}

	@Test public void listRoutesEachChildByType() {
		ListActivity root = open(ListActivity.class, "none");
		ListView list = root.findViewById(R.id.lvCollections);
		assertEquals(".GalleryActivity rings children 0", opened(tap(root, list, 0)));
		assertEquals(".ListActivity men children 2", opened(tap(root, list, 1)));
		assertEquals(".GridActivity women children 3", opened(tap(root, list, 2)));
		// Position 4 is the store entry. It opens a link to view, not a collection.
		Intent link = tap(root, list, 4);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://shop.example/", link.getDataString());
		// Opening women logs view_item_list with its id and title.
		assertTrue(logged("view_item_list women Women"));
		assertTrue(logged("external_link Our store https://shop.example/"));
	}

	@Test public void recycledRowWithoutAnImageDropsTheOldOne() {
		ListActivity root = open(ListActivity.class, "none");
		ListView list = root.findViewById(R.id.lvCollections);
		// Row 0 shows the rings collection's image. It is reused below as the recycled view for a
		// child that has no image.
		View row = list.getAdapter().getView(0, null, list);
		CatalogCollection missing = new CatalogCollection();
		missing.setId("no_image");
		missing.setTitle("No image");
		// The added child becomes position 5.
		root.collection.getChildren().add(missing);
		ImageView image = (ImageView) list.getAdapter().getView(5, row, list);
		assertEquals("No image", image.getContentDescription());
		// The old image must give way to the placeholder.
		assertEquals(R.drawable.load_finger, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test public void gridHeaderTakesTheFirstRow() {
		GridActivity grid = open(GridActivity.class, "men_marvel");
		HeaderGridView gridView = grid.findViewById(R.id.gridView);
		int columns = gridView.getNumColumns();
		// The layout gives 2 columns, so the header takes positions 0 and 1 and the two items
		// follow.
		assertEquals(2, columns);
		assertEquals(columns + 2, gridView.getAdapter().getCount());
		// The header was added as not selectable.
		assertFalse(gridView.getAdapter().isEnabled(0));

		// columns is the first item's position, right after the header row.
		assertEquals(".GalleryActivity men_marvel_avengers children 0", opened(tap(grid, gridView, columns)));
		Intent link = tap(grid, gridView, columns + 1);
		assertEquals("https://shop.example/marvel", link.getDataString());
	}

	@Test public void menuOpensSettingsAboutAndSizerAndUpCloses() {
		GridActivity grid = open(GridActivity.class, "women");
		// Each menu item's start is checked before the next click, so every getNextStartedActivity
		// call sees only its own.
		shadowOf(grid).clickMenuItem(R.id.menu_settings);
		assertEquals(".SettingsActivity", shadowOf(grid).getNextStartedActivity().getComponent().getShortClassName());
		shadowOf(grid).clickMenuItem(R.id.menu_about);
		assertEquals(".AboutActivity", shadowOf(grid).getNextStartedActivity().getComponent().getShortClassName());
		shadowOf(grid).clickMenuItem(R.id.menu_sizer);
		assertEquals(".SizerActivity", shadowOf(grid).getNextStartedActivity().getComponent().getShortClassName());
		shadowOf(grid).clickMenuItem(android.R.id.home);
		// Home finishes the activity instead of starting one.
		assertTrue(grid.isFinishing());
	}
}
