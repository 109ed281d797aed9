package app.catalog;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sizer.AssetReader;

/**
 * Static catalog built once by load from the bundled JSON assets; lookups before load throw
 * because collections is null.
 */
public class Catalog {

    private static ArrayList<CatalogCollection> collections;

    private static Catalog instance;

    public static CatalogCollection getRootCollection() {
        return findCollection("none");
    }

    // "none" yields a synthetic root; otherwise the matching collection gets its children attached.
    public static CatalogCollection findCollection(String id) {
        CatalogCollection collection = null;
        if(id.equals("none")) {
            collection = new CatalogCollection();
            collection.setId("none");
            collection.setTitle("Collections");
            ArrayList<CatalogCollection> result = new ArrayList();

            for(int i=0;i< collections.size();i++) {
                CatalogCollection col = (CatalogCollection) collections.get(i);
                // Every collection needs a non-null parentId here, or the lookup throws.
                if(col.getParentId().equals(id)) {
                    result.add(col);
                }
            }

            collection.setChildren(result);
        } else {
            for(int i=0;i< collections.size();i++){
                CatalogCollection col = (CatalogCollection) collections.get(i);
                if(col.getId().equals(id)) {
                    collection= col;
                }
            }
            if(collection!=null){
                ArrayList<CatalogCollection> result = new ArrayList();
                for(int i=0;i<collections.size();i++){
                    CatalogCollection collection1 = (CatalogCollection) collections.get(i);
                    if(collection1.getParentId().equals(id)) {
                        result.add(collection1);
                    }
                }
                // Children are rebuilt and replaced on every call, so the list reflects the
                // current collections.
                collection.setChildren(result);
            }
        }

        return collection;
    }


    /**
     * Replaces any earlier data. A parse error stops that file partway, keeping only the entries
     * read before it.
     */
    public static Catalog load(Context context) {
        // Maps item id to WatchItem; a repeated id keeps the last item read.
        Map map = new HashMap();
        collections = new ArrayList<CatalogCollection>();

        String itemsJson = AssetReader.readAsset(context, "items.json");

        try {
            JSONObject jsonObject = new JSONObject(itemsJson);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray list = data.getJSONArray("items");

            for(int i = 0; i < list.length(); i++) {
                JSONObject item1 = list.getJSONObject(i);

                WatchItem item2 = new WatchItem();
                // getString throws when a key is missing, which ends the item loop for the
                // remaining items.
                item2.setId(item1.getString("id"));
                item2.setType(item1.getString("type"));
                item2.setTitle(item1.getString("title"));
                item2.setStyle(item1.getString("style"));
                item2.setWatchModel(item1.getString("watch_model"));
                item2.setWatchSize(item1.getString("watch_size"));
                item2.setAirpodsModel(item1.getString("airpods_model"));
                item2.setSizeMin(item1.getString("size_min"));
                item2.setSizeMax(item1.getString("size_max"));
                item2.setPrice(item1.getString("price"));

                map.put(item2.getId(), item2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String collectionsJson = AssetReader.readAsset(context, "collections.json");

        try {
            JSONObject jsonObject = new JSONObject(collectionsJson);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray list = data.getJSONArray("collections");

            for(int i = 0; i < list.length(); i++) {
                JSONObject collection = list.getJSONObject(i);
                ArrayList items = new ArrayList();
                if(collection.has("items")) {
                    // An "items" value that is not an array is treated as empty.
                    JSONArray itemsArray = collection.optJSONArray("items");
                    if(itemsArray!=null){
                        for(int j=0;j< itemsArray.length();j++) {
                            // Ids with no matching item are skipped silently.
                            WatchItem item = (WatchItem)map.get(itemsArray.getString(j));
                            if(item!=null) {
                                items.add(item);
                            }
                        }
                    }
                }

                CatalogCollection catalogCollection = new CatalogCollection();
                catalogCollection.setId(collection.getString("id"));
                catalogCollection.setParentId(collection.getString("parent_id"));
                catalogCollection.setTitle(collection.getString("title"));
                catalogCollection.setType(collection.getString("type"));
                catalogCollection.setValue(collection.getString("value"));
                catalogCollection.setItems(items);

                collections.add(catalogCollection);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // instance is never assigned in this class, so callers get null and should use the static
        // methods.
        return instance;
    }

    /**
     * True only when a collection with exactly this title sits directly under "men_marvel" or
     * "women_marvel".
     */
    public static boolean hasMarvelCollection(String title) {
        boolean result = false;

        for(int j=0;j< collections.size();j++) {
            CatalogCollection collection = collections.get(j);
            if(collection.getTitle().equals(title)) {
                String parentId = collection.getParentId();
                if(parentId.equals("men_marvel") || parentId.equals("women_marvel")) {
                    return true;
                }
            }
        }

        return result;
    }
}
