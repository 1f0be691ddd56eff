// Stand-in for CityPicker 1.x (com.zaaach:citypicker): the one helper the app calls. Unlike the
// library it answers "" for a null or empty name instead of throwing.
package com.zaaach.citypicker.utils;

public class StringUtils {
    /** The short place name: the district without its last character when it is a county (县), else the city without it. */
    public static String extractLocation(String city, String district) {
        String name = district != null && district.contains("县") ? district : city;
        return name == null || name.isEmpty() ? "" : name.substring(0, name.length() - 1);
    }
}
