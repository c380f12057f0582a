// Stand-in for AMap's com.amap.api.services.district.DistrictItem (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.district;

/** A district: its name and area code. */
public class DistrictItem {
    private final String name;
    private final String adcode;

    DistrictItem(String name, String adcode) {
        this.name = name;
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }
}
