/*
 * Holds a beacon's identifiers, distance and coordinates as plain strings.
 */
package com.peldavex.asha.Beacon.model;

public class BeaconNotification {
    public String uuid;
    public String major;
    public String minor;
    public String distance;
    public String latitude;
    public String longitude;
}
