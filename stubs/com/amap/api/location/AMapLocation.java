// Stand-in for AMap's com.amap.api.location.AMapLocation: an Android location fix with an error code
// and address fields. Without a geocoding service the address is built from the coordinates.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private int trustedLevel;
    /**
     * These address fields are never set in this stub, so they stay empty even with needAddress,
     * unlike AMap, which fills them by reverse geocoding.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String address = "";
    private String cityCode = "";
    private String adCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A fix from Android's location service; the address is filled in when needAddress. */
    public AMapLocation(Location location, boolean needAddress) {
        super(location);
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        // Every non-GPS fix, cell ones included, counts as Wi-Fi here; AMap tells cell and Wi-Fi
        // apart.
        locationType = gps ? LOCATION_TYPE_GPS : LOCATION_TYPE_WIFI;
        // 1 high, 2 good
        trustedLevel = gps ? 1 : 2;
        if (needAddress) {
            street = String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
            address = street;
        }
    }

    /** A failed fix. */
    public static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
