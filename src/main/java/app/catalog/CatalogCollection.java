/*
 * Serializable node of the catalog tree. It holds a collection's id, its parent's id, title, type,
 * value and the WatchItems it lists, plus its child collections once Catalog.findCollection has
 * run for it.
 */
package app.catalog;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogCollection implements Serializable {

    private String id;

    private String parentId;

    private String type;

    private String value;

    private String title;

    /**
     * Null until Catalog.findCollection fills it; each later lookup of this id replaces the list
     * with a freshly scanned one.
     */
    private ArrayList<CatalogCollection> children;

    private ArrayList<WatchItem> items;

    public ArrayList<CatalogCollection> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public ArrayList<WatchItem> getItems() {
        return items;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setChildren(ArrayList<CatalogCollection> children) {
        this.children = children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(ArrayList<WatchItem> items) {
        this.items = items;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
