/*
 * Holds a place description and a place id, which the constructor sets through the setters, plus
 * an open map of extra named values.
 */
package com.peldavex.asha.GpsLocation.Location;

import java.util.HashMap;
import java.util.Map;

public class AutoComplete {

    private String description;
    private String placeid;
    /**
     * Starts empty; setAdditionalProperty replaces the stored value when the same name is added
     * again.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public AutoComplete(String description , String placeid)
    {
        this.setDescription(description);
        this.setPlaceID(placeid);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlaceID() {
        return placeid;
    }

    public void setPlaceID(String placeid) {
        this.placeid = placeid;
    }

    /**
     * Returns the live map itself, so changes a caller makes to it change this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
