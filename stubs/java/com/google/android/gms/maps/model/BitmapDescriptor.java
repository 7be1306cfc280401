// Stand-in for Google Maps BitmapDescriptor: a marker icon (not drawn).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
