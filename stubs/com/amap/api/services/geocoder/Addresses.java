// Part of the stand-in for AMap's geocoding (AMap search SDK talks to AMap's servers): AMap's address parts from the device geocoder's addresses.
package com.amap.api.services.geocoder;

import android.location.Address;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads android.location.Address the way AMap's answers are read: province = admin area, city = locality (else
 * sub-admin area), district = sub-locality, formatted address = first address line; AMap's city code and area
 * code come from the address's extras "citycode" and "adcode" when it has them (the area code else from the
 * postal code, as the stand-in PoiSearch does).
 */
final class Addresses {
    private Addresses() {
    }

    static RegeocodeAddress regeocodeAddress(List<Address> addresses, LatLonPoint point) {
        RegeocodeAddress result = new RegeocodeAddress();
        if (addresses.isEmpty()) {
            return result;
        }
        Address first = addresses.get(0);
        result.formatAddress = line(first);
        result.province = text(first.getAdminArea());
        result.city = city(first);
        result.district = text(first.getSubLocality());
        result.cityCode = cityCode(first);
        result.adCode = adCode(first);
        for (int i = 0; i < addresses.size(); i++) {
            Address address = addresses.get(i);
            LatLonPoint at = address.hasLatitude() && address.hasLongitude()
                    ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : point;
            PoiItem poi = new PoiItem(String.valueOf(i), at, text(address.getFeatureName()), line(address));
            poi.setCityName(city(address));
            poi.setCityCode(cityCode(address));
            poi.setAdName(text(address.getSubLocality()));
            poi.setAdCode(adCode(address));
            result.pois.add(poi);
        }
        return result;
    }

    static GeocodeAddress geocodeAddress(Address address) {
        return new GeocodeAddress(line(address), text(address.getAdminArea()), city(address),
                text(address.getSubLocality()), adCode(address),
                new LatLonPoint(address.getLatitude(), address.getLongitude()));
    }

    private static String line(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? text(address.getAddressLine(0)) : "";
    }

    private static String city(Address address) {
        return text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
    }

    private static String cityCode(Address address) {
        Bundle extras = address.getExtras();
        return extras == null ? "" : text(extras.getString("citycode"));
    }

    private static String adCode(Address address) {
        Bundle extras = address.getExtras();
        String code = extras == null ? null : extras.getString("adcode");
        return text(code != null ? code : address.getPostalCode());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
