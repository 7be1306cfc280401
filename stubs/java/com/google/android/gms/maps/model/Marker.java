// Stand-in for Google Maps Marker: title and tag; no info window is ever drawn.
package com.google.android.gms.maps.model;

public class Marker {
    private final String title;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.title = options.title;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isInfoWindowShown() {
        return false;
    }

    public void hideInfoWindow() {
    }
}
