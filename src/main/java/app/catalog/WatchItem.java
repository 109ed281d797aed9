/*
 * Serializable record for one catalog product, filled field by field by Catalog.load from
 * items.json. One instance is shared by reference among all collections whose item lists name its
 * id. Every field, including price and the size bounds, stays the text read from JSON, so any
 * numeric use must parse it.
 */
package app.catalog;

import java.io.Serializable;

public class WatchItem implements Serializable {

    public String getAirpodsModel() {
        return airpodsModel;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSizeMax() {
        return sizeMax;
    }

    public String getSizeMin() {
        return sizeMin;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWatchModel() {
        return watchModel;
    }

    public String getWatchSize() {
        return watchSize;
    }

    public void setAirpodsModel(String airpodsModel) {
        this.airpodsModel = airpodsModel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSizeMax(String sizeMax) {
        this.sizeMax = sizeMax;
    }

    public void setSizeMin(String sizeMin) {
        this.sizeMin = sizeMin;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWatchModel(String watchModel) {
        this.watchModel = watchModel;
    }

    public void setWatchSize(String watchSize) {
        this.watchSize = watchSize;
    }

    /**
     * Key used by Catalog.load's id map and matched against the ids in each collection's "items"
     * array.
     */
    private String id;

    private String title;

    private String label;

    private String price;

    /**
     * sizeMin and sizeMax hold the size_min and size_max strings unparsed; no ordering between
     * them is checked here.
     */
    private String sizeMin;

    private String sizeMax;

    private String type;

    private String style;

    private String watchModel;

    private String watchSize;

    private String airpodsModel;

}
