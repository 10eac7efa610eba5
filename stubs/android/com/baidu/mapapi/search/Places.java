// Stand-in only (the Baidu SDK has no such class): the places data behind the stand-ins for Baidu
// search (GeoCoder, PoiSearch), the map's POI taps and the location device. It reads places.json,
// beside this file on the class path: named places of one city with province, city, district,
// address and coordinates.
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    /** One named place of the data file. */
    public static final class Place {
        public String name, province, city, district, address;
        public double latitude, longitude;

        public LatLng location() {
            return new LatLng(latitude, longitude);
        }
    }

    private static List<Place> all;

    private Places() {
    }

    /** Every place, in file order; the first one is where the location device stands by default. */
    public static synchronized List<Place> all() {
        if (all == null) {
            InputStream in = Places.class.getResourceAsStream("places.json");
            if (in == null) {
                throw new IllegalStateException("places.json is not on the class path beside " + Places.class.getName());
            }
            try (Reader r = new InputStreamReader(in, "UTF-8")) {
                all = Collections.unmodifiableList(Arrays.asList(new Gson().fromJson(r, Place[].class)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read places.json", e);
            }
        }
        return all;
    }

    /** The places within radius metres of the point, nearest first, at most max of them. */
    public static List<Place> near(final LatLng point, double radius, int max) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (DistanceUtil.getDistance(point, p.location()) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location()),
                        DistanceUtil.getDistance(point, b.location()));
            }
        });
        return found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    /** The nearest place to the point, however far. */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = DistanceUtil.getDistance(point, p.location());
            if (d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** "深圳市" and "深圳" name the same city. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
