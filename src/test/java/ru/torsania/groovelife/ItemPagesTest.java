/*
 * Robolectric tests of the item pager reached from a gallery grid. Each test opens a
 * GalleryActivity for a collection, taps a grid cell and builds ItemActivity from the Intent that
 * tap returns. The tests then check the action bar title, the visible page, the share text and the
 * logged event. The last test feeds the back result into the gallery to check its selected cell.
 */
package ru.torsania.groovelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.torsania.groovelife.CollectionScreensTest.logged;
import static ru.torsania.groovelife.CollectionScreensTest.open;
import static ru.torsania.groovelife.CollectionScreensTest.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ActivityChooserModel;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.torsania.groovelife.views.HeaderGridView;

@RunWith(RobolectricTestRunner.class)
public class ItemPagesTest {

	/**
	 * Set by openItem and kept after it returns, so a test can later hand the item's result back
	 * to this gallery and read its grid.
	 */
	private GalleryActivity gallery;
	private HeaderGridView gridView;

	private ItemActivity openItem(String collectionId, int index) {
		gallery = open(GalleryActivity.class, collectionId);
		gridView = gallery.findViewById(R.id.gridView);
		// The first getNumColumns() positions are skipped, so index 2 on a 3-column grid taps
		// position 5.
		Intent intent = tap(gallery, gridView, gridView.getNumColumns() + index);
		return Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
	}

	private static String shownTitle(ItemActivity item) {
		ViewPager pager = item.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The child whose left edge matches the pager's scroll offset is the page on screen;
			// null comes back if no child lines up.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return ((TextView) pager.getChildAt(i).findViewById(R.id.itemTitle)).getText().toString();
			}
		}
		return null;
	}

	private static String shareText(ItemActivity item) {
		// Reads the intent that ShareActionProvider keeps under its default history file, which is
		// the text the share action would send.
		return ActivityChooserModel.get(item, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME)
				.getIntent().getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test public void tapOpensThePageTitledByItemType() {
		ItemActivity item = openItem("rings", 2);
		// Titles count from one, so index 2 among four rings reads 3 of 4.
		assertEquals("Ring 3 of 4", item.getActionBar().getTitle());
		assertEquals(2, ((ViewPager) item.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("Pixel Ring", shownTitle(item));

		assertEquals("AirPods case 2 of 2", openItem("airpods", 1).getActionBar().getTitle());
		assertEquals("Belt 1 of 2", openItem("men_belts", 0).getActionBar().getTitle());
	}

	@Test public void swipeUpdatesTitleShareTextAndPosition() {
		ItemActivity item = openItem("rings", 2);
		((ViewPager) item.findViewById(R.id.pager)).setCurrentItem(3, false);
		// Runs posted main-looper work so the page-change updates land before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ring 4 of 4", item.getActionBar().getTitle());
		assertEquals("Look at Aero Ring: https://shop.example/products/ring_aero", shareText(item));
		assertTrue(logged("view_item ring_aero Aero Ring"));
		assertEquals("Aero Ring", shownTitle(item));
	}

	@Test public void backReturnsThePositionAndTheGallerySelectsIt() {
		ItemActivity item = openItem("rings", 2);
		((ViewPager) item.findViewById(R.id.pager)).setCurrentItem(3);
		item.onBackPressed();
		ShadowActivity shadow = shadowOf(item);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());

		Intent started = shadowOf(gallery).getNextStartedActivityForResult().intent;
		shadowOf(gallery).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
		// The returned page index 3 maps back to grid position getNumColumns() + 3.
		assertEquals(gridView.getNumColumns() + 3, gridView.getSelectedItemPosition());
	}
}
