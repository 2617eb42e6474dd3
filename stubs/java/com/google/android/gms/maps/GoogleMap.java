// Stand-in for Google Maps: com.google.android.gms.maps.GoogleMap. No renderer: it keeps the camera, the markers and
// the my-location switch it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private CameraPosition cameraPosition;
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    /**
     * Stores the switch without the permission check that makes the SDK throw SecurityException.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Stand-in only: the markers added so far. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }
}
