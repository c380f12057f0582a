// Stand-in for AMap's com.amap.api.services.district.DistrictSearchQuery (AMap search SDK talks to AMap's servers): only the members this app calls.
package com.amap.api.services.district;

/** A district query: keywords, their level ("country", "province", "city", "district", ...) and a page number. */
public class DistrictSearchQuery {
    private final String keywords;
    private final String keywordsLevel;
    private final int pageNum;

    public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum) {
        this.keywords = keywords;
        this.keywordsLevel = keywordsLevel;
        this.pageNum = pageNum;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getKeywordsLevel() {
        return keywordsLevel;
    }

    public int getPageNum() {
        return pageNum;
    }
}
