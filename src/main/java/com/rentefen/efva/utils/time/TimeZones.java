package com.rentefen.efva.utils.time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * The lists are built on first use and then reused by every call.
 */
public class TimeZones {
    private static final String TAG = TimeZones.class.getSimpleName();
    /**
     * Keeps only region/city ids such as "Europe/Amsterdam"; ids like "UTC" or "US/Pacific" are
     * left out.
     */
    private static final String TIMEZONE_ID_PREFIXES =
            "^(Africa|America|Asia|Atlantic|Australia|Europe|Indian|Pacific)/.*";
    private static List<CityTimeZone> _list = null;
    private static List<String> _nameList = null;

    public static List<CityTimeZone> getList() {

        if (_list == null) {
            _list = new ArrayList<CityTimeZone>();

            final String[] timeZoneIds = TimeZone.getAvailableIDs();

            for (final String id : timeZoneIds) {
                if (id.matches(TIMEZONE_ID_PREFIXES)) {
                    _list.add(new CityTimeZone(TimeZone.getTimeZone(id)));
                }
            }

            // Sorts by raw UTC offset, west to east, with ties broken by label. The position-based
            // getters rely on this order.
            Collections.sort(_list, new Comparator<CityTimeZone>() {
                @Override
                public int compare(CityTimeZone tz1, CityTimeZone tz2) {
                    // Raw offsets are in milliseconds and less than a day apart, so the
                    // subtraction cannot overflow.
                    int difference = tz1.getRawOffset() - tz2.getRawOffset();
                    return (difference < 0)
                            ? -1
                            : (difference > 0) ? 1 : tz1.label.compareTo(tz2.label);
                }
            });
        }

        return _list;
    }

    public static List<String> getNameList() {
        if (_nameList == null) {
            _nameList = new ArrayList<String>();
            for (CityTimeZone tz : getList()) {
                // Keeps the same order as getList(), so a name's index is also a valid position
                // for getTimeZoneByPosition.
                _nameList.add(new CityTimeZone(tz).label);
            }
        }

        return _nameList;
    }

    /**
     * Find the index of the current timezone.
     *
     * @return the index of the default timezone, or 0 if it is not in the list
     */
    public static int getIndexCurrentTimeZone() {
        for (int i = 0; i < getList().size(); i++) {
            if (getList().get(i).getID().matches(TimeZone.getDefault().getID())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Get TimeZone object of the given index.
     *
     * @param position index in the list
     * @return the timezone at that index
     */
    public static TimeZone getTimeZoneByPosition(int position) {
        // Throws if position is outside 0..size-1.
        return getList().get(position).getTimeZone();
    }

    /**
     * Get City name of the given index.
     *
     * @param position index in the list
     * @return the city name at that index
     */
    public static String getCityByPosition(int position) {
        return getList().get(position).city;
    }

    /**
     * Get City name of the given timezone id.
     *
     * @param id timezone id
     * @return the city name, or an empty string if none matches
     */
    public static String getCityById(String id) {
        for (int i = 0; i < getList().size(); i++) {
            if (getList().get(i).getID().matches(id)) {
                return getList().get(i).city;
            }
        }
        return "";
    }
}
