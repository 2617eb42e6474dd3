// Stand-in for Google Maps: com.google.android.gms.maps.model.Marker (a marker kept on the map).
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final String snippet;
    private final LatLng position;

    /**
     * Public here, whereas Google Maps makes markers only through addMarker.
     */
    public Marker(MarkerOptions options) {
        title = options.getTitle();
        snippet = options.getSnippet();
        position = options.getPosition();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }
}
