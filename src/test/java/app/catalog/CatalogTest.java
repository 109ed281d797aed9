package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before public void load() {
        // Runs before each test, so every test reads the catalog fresh from the assets.
        Catalog.load(RuntimeEnvironment.getApplication());
    }

    /**
     * Joins the ids of items and collections alike with single spaces, so whole lists compare as
     * one string.
     */
    private static String ids(ArrayList<?> list) {
        StringBuilder ids = new StringBuilder();
        for (Object entry : list) {
            ids.append(entry instanceof WatchItem ? ((WatchItem) entry).getId() : ((CatalogCollection) entry).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test public void findCollectionAttachesChildren() {
        CatalogCollection root = Catalog.getRootCollection();
        assertEquals("Collections", root.getTitle());
        // The children come in the order the catalog lists them.
        assertEquals("rings men women merch store", ids(root.getChildren()));
        assertEquals("men_marvel men_belts", ids(Catalog.findCollection("men").getChildren()));
        assertNull(Catalog.findCollection("unknown"));
    }

    @Test public void itemsMissingFromItemsJsonAreSkipped() {
        // collections.json lists ring_retired too, which items.json no longer has.
        CatalogCollection rings = Catalog.findCollection("rings");
        assertEquals("ring_classic ring_edge ring_pixel ring_aero", ids(rings.getItems()));
        // get(2) is ring_pixel, the third id above.
        assertEquals("$34", rings.getItems().get(2).getPrice());
    }

    @Test public void marvelCollectionsAreOnlyThoseDirectlyUnderAMarvelParent() {
        // Only Avengers counts. The titles checked against it, Marvel for Men and Belts, are
        // expected not to.
        assertTrue(Catalog.hasMarvelCollection("Avengers"));
        assertFalse(Catalog.hasMarvelCollection("Marvel for Men"));
        assertFalse(Catalog.hasMarvelCollection("Belts"));
    }
}
