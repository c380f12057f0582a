// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keyword search for places. There is no AMap place server here: the keyword is looked up with the device's
 * geocoder (android.location.Geocoder), and the answer comes asynchronously on the main thread with code 1000
 * and the places found (none when the geocoder knows none). The searches of an application ask one geocoder,
 * {@link #geocoder(Context)}, which a test feeds places through Robolectric's ShadowGeocoder.
 */
public class PoiSearch {
    /** AMap's success code (AMapException.CODE_AMAP_SUCCESS). */
    private static final int CODE_SUCCESS = 1000;
    private static Context geocoderApp;
    private static Geocoder geocoder;

    private final Context context;
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    /** the device's geocoder that the application's searches ask */
    public static synchronized Geocoder geocoder(Context context) {
        // One geocoder is cached for each application context and rebuilt only when a different
        // application context asks for it.
        Context app = context.getApplicationContext();
        if (app != geocoderApp) {
            geocoderApp = app;
            geocoder = new Geocoder(app, Locale.CHINA);
        }
        return geocoder;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        final Query searched = query;
        final Handler main = new Handler(Looper.getMainLooper());
        // Only the keyword and the page size reach the geocoder, the size as its result limit;
        // category, city, city limit and page number are ignored, whereas AMap's server filters
        // and pages by them.
        geocoder(context).getFromLocationName(searched.getQueryString(), searched.getPageSize(),
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(final List<Address> addresses) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<PoiItem> items = new ArrayList<>();
                                for (int i = 0; i < addresses.size(); i++) {
                                    Address address = addresses.get(i);
                                    PoiItem item = new PoiItem(String.valueOf(i), new LatLonPoint(address.getLatitude(), address.getLongitude()),
                                            address.getFeatureName(), address.getAddressLine(0));
                                    item.setCityName(address.getLocality());
                                    item.setAdName(address.getSubLocality());
                                    // The postal code stands in for AMap's area code, and each
                                    // item's id is just its index in the list.
                                    item.setAdCode(address.getPostalCode());
                                    items.add(item);
                                }
                                if (target != null) {
                                    target.onPoiSearched(new PoiResult(searched, items, items.isEmpty() ? 0 : 1), CODE_SUCCESS);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A geocoder error still answers with code 1000 and no places, where
                        // AMap's search reports a failure code.
                        onGeocode(new ArrayList<Address>());
                    }
                });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword query: keyword, category and city, with paging and a city limit. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return same(queryString, other.queryString) && same(category, other.category) && same(city, other.city)
                    && pageNum == other.pageNum && pageSize == other.pageSize && cityLimit == other.cityLimit;
        }

        @Override
        public int hashCode() {
            int h = queryString == null ? 0 : queryString.hashCode();
            h = 31 * h + (category == null ? 0 : category.hashCode());
            h = 31 * h + (city == null ? 0 : city.hashCode());
            return 31 * h + pageNum;
        }

        private static boolean same(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
