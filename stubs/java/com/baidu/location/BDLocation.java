/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry serves: a plain
 * location fix (latitude, longitude, address). The app's LocationUtil fills it from the config's "location".
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    public BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
