/*
 * Holds five configuration strings immutably and converts them to and from a DataMap under fixed
 * keys. getDefault builds its value by reading DefaultWatchFaceVO's DataMap back through
 * DataMapToWatchFaceVO, so defaults and stored configs take the same path. The watch id has no
 * getter and can be read only through asDataMap.
 */
package com.rentefen.common.data.vo;

import com.google.android.gms.wearable.DataMap;
import com.rentefen.common.data.DefaultWatchFaceVO;

/**
 * The watch face's configuration: background color ("black", "white" or "silver"), accent color,
 * the time zone IDs of the large and of the small clock, and the watch id.
 */
public class WatchFaceVO {

	/**
	 * These key names are the stored and messaged format, so a renamed key no longer reads configs
	 * written under the old name.
	 */
	private static final String KEY_BACKGROUND_COLOR = "backgroundColor";
	private static final String KEY_ACCENT_COLOR = "accentColor";
	private static final String KEY_TIME_ZONE_LARGE = "timeZoneLarge";
	private static final String KEY_TIME_ZONE_SMALL = "timeZoneSmall";
	private static final String KEY_WATCH_ID = "watchId";

	private final String _backgroundColor;
	private final String _accentColor;
	private final String _timeZoneLarge;
	private final String _timeZoneSmall;
	private final String _watchId;

	public WatchFaceVO( String backgroundColor, String accentColor, String timeZoneLarge, String timeZoneSmall, String watchId ) {
		_backgroundColor = backgroundColor;
		_accentColor = accentColor;
		_timeZoneLarge = timeZoneLarge;
		_timeZoneSmall = timeZoneSmall;
		_watchId = watchId;
	}

	public static WatchFaceVO getDefault() {
		return DataMapToWatchFaceVO( DefaultWatchFaceVO.getDefaultData() );
	}

	/**
	 * Every field is a String, so a swapped argument here would compile and silently swap two
	 * fields.
	 */
	public static WatchFaceVO DataMapToWatchFaceVO( DataMap dataMap ) {
		return new WatchFaceVO( dataMap.getString( KEY_BACKGROUND_COLOR ),
				dataMap.getString( KEY_ACCENT_COLOR ),
				dataMap.getString( KEY_TIME_ZONE_LARGE ),
				dataMap.getString( KEY_TIME_ZONE_SMALL ),
				dataMap.getString( KEY_WATCH_ID ) );
	}

	/**
	 * Builds a new DataMap on each call, and toString also uses it to print the fields.
	 */
	public DataMap asDataMap() {
		DataMap dataMap = new DataMap();
		dataMap.putString( KEY_BACKGROUND_COLOR, _backgroundColor );
		dataMap.putString( KEY_ACCENT_COLOR, _accentColor );
		dataMap.putString( KEY_TIME_ZONE_LARGE, _timeZoneLarge );
		dataMap.putString( KEY_TIME_ZONE_SMALL, _timeZoneSmall );
		dataMap.putString( KEY_WATCH_ID, _watchId );
		return dataMap;
	}

	public String getBackgroundColor() {
		return _backgroundColor;
	}

	public String getAccentColor() {
		return _accentColor;
	}

	public String getTimeZoneLarge() {
		return _timeZoneLarge;
	}

	public String getTimeZoneSmall() {
		return _timeZoneSmall;
	}

	@Override
	public String toString() {
		return "WatchFaceVO " + asDataMap();
	}
}
