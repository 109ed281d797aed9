/*
 * Loads watch items and collections from the bundled items.json and collections.json assets into a
 * static list, then answers lookups over that list. load first parses items into an id-keyed map,
 * so each collection's "items" id array can be resolved to WatchItem objects. It then fills the
 * shared collections list, which findCollection and hasMarvelCollection read, so load must run
 * before either of them. The hierarchy is flat: each collection names its parent by parent_id, and
 * findCollection attaches children on request by scanning for that parent id, with "none" meaning
 * top level.
 */
package app.catalog;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sizer.AssetReader;

public class Catalog {

    /**
     * Set only by load, which replaces it with a new list on each call; every lookup scans it
     * linearly.
     */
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
            ArrayList<CatalogCollection> result = new ArrayList<>();

            for(int i=0;i< collections.size();i++) {
                CatalogCollection col = collections.get(i);
                if(col.getParentId().equals(id)) {
                    result.add(col);
                }
            }

            collection.setChildren(result);
        } else {
            // There is no break, so if ids repeat, the last match in list order wins.
            for(int i=0;i< collections.size();i++){
                CatalogCollection col = collections.get(i);
                if(col.getId().equals(id)) {
                    collection= col;
                }
            }
            // An unknown id returns null. Otherwise the children list is rebuilt and replaces any
            // earlier one on the shared object. Example: with collections a (parent none) and b
            // (parent a), findCollection("a") returns a with children [b].
            if(collection!=null){
                ArrayList<CatalogCollection> result = new ArrayList<>();
                for(int i=0;i<collections.size();i++){
                    CatalogCollection child = collections.get(i);
                    if(child.getParentId().equals(id)) {
                        result.add(child);
                    }
                }
                collection.setChildren(result);
            }
        }

        return collection;
    }


    public static Catalog load(Context context) {
        // Maps item id to item so collections can reference items by id; a repeated id keeps the
        // last item parsed.
        Map<String, WatchItem> map = new HashMap<>();
        collections = new ArrayList<CatalogCollection>();

        String itemsJson = AssetReader.readAsset(context, "items.json");

        // getString throws on any missing field, which ends the whole loop: items parsed before
        // the bad entry stay in the map, and later ones are lost.
        try {
            JSONObject jsonObject = new JSONObject(itemsJson);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray list = data.getJSONArray("items");

            for(int i = 0; i < list.length(); i++) {
                JSONObject itemJson = list.getJSONObject(i);

                WatchItem item = new WatchItem();
                item.setId(itemJson.getString("id"));
                item.setType(itemJson.getString("type"));
                item.setTitle(itemJson.getString("title"));
                item.setStyle(itemJson.getString("style"));
                item.setWatchModel(itemJson.getString("watch_model"));
                item.setWatchSize(itemJson.getString("watch_size"));
                item.setAirpodsModel(itemJson.getString("airpods_model"));
                item.setSizeMin(itemJson.getString("size_min"));
                item.setSizeMax(itemJson.getString("size_max"));
                item.setPrice(itemJson.getString("price"));

                map.put(item.getId(), item);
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
                JSONObject collectionJson = list.getJSONObject(i);
                ArrayList<WatchItem> items = new ArrayList<>();
                // A missing or non-array "items" leaves an empty list, and ids not found in the
                // map are dropped silently, so a collection can hold fewer items than its JSON
                // lists.
                if(collectionJson.has("items")) {
                    JSONArray itemsArray = collectionJson.optJSONArray("items");
                    if(itemsArray!=null){
                        for(int j=0;j< itemsArray.length();j++) {
                            WatchItem item = map.get(itemsArray.getString(j));
                            if(item!=null) {
                                items.add(item);
                            }
                        }
                    }
                }

                // All five fields are required; one missing makes getString throw, which skips
                // this and every following collection while those already added stay.
                CatalogCollection catalogCollection = new CatalogCollection();
                catalogCollection.setId(collectionJson.getString("id"));
                catalogCollection.setParentId(collectionJson.getString("parent_id"));
                catalogCollection.setTitle(collectionJson.getString("title"));
                catalogCollection.setType(collectionJson.getString("type"));
                catalogCollection.setValue(collectionJson.getString("value"));
                catalogCollection.setItems(items);

                collections.add(catalogCollection);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return instance;
    }

    /**
     * True when some collection with exactly this title sits directly under "men_marvel" or
     * "women_marvel"; only the direct parent id is compared, not deeper ancestors.
     */
    public static boolean hasMarvelCollection(String title) {
        for(int j=0;j< collections.size();j++) {
            CatalogCollection collection = collections.get(j);
            if(collection.getTitle().equals(title)) {
                String parentId = collection.getParentId();
                if(parentId.equals("men_marvel") || parentId.equals("women_marvel")) {
                    return true;
                }
            }
        }

        return false;
    }
}
