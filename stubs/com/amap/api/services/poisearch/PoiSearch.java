// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (the place service can't be reached
// here). Places are known only by their coordinates, the way the location stand-in names them
// ("lat,lng"): a keyword of that form finds the place there, a bound search finds the place at its
// centre, anything else finds nothing. The answer comes later on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PoiSearch {
    private static final Pattern COORDINATES = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;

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

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        /** range in metres */
        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        // The query's category and city, and the bound's range, are ignored in this stub, whereas
        // AMap's search narrows its results by them.
        String keyword = query.getQueryString() == null ? "" : query.getQueryString();
        Matcher matcher = COORDINATES.matcher(keyword);
        if (matcher.matches()) {
            pois.add(place(Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2))));
        } else if (keyword.trim().isEmpty() && bound != null) {
            pois.add(place(bound.getCenter().getLatitude(), bound.getCenter().getLongitude()));
        }
        while (pois.size() > query.getPageSize()) {
            pois.remove(pois.size() - 1);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, pois), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static PoiItem place(double latitude, double longitude) {
        String name = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        return new PoiItem(name, new LatLonPoint(latitude, longitude), name, name);
    }
}
