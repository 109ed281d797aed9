/*
 * Serializable holder for one size entry: a numeric size as a float plus a code and a name as
 * text, with no logic beyond its getters and setters.
 */
package app.catalog;

import java.io.Serializable;

public class SizerEntry implements Serializable {
    private float size;

    private String code;

    private String name;

    public float getSize() {
        return size;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

}
