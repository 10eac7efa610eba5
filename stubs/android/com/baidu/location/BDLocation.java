// Stand-in for the Baidu location SDK's BDLocation: one position fix from the stand-in
// LocationClient, with its city and a "near what" description.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String locationDescribe;

    BDLocation(double latitude, double longitude, String city, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
