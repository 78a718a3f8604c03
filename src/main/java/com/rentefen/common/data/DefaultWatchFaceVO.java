package com.rentefen.common.data;

import com.google.android.gms.wearable.DataMap;
import com.rentefen.common.data.vo.WatchFaceVO;

import java.util.TimeZone;

/**
 * The default configuration: a black background with a gold accent, both clocks in the device's
 * own time zone.
 */
public class DefaultWatchFaceVO {

	public static final String WATCH_ID = "efva";

	public static DataMap getDefaultData() {
		String timeZone = TimeZone.getDefault().getID();
		return new WatchFaceVO( "black", "gold", timeZone, timeZone, WATCH_ID ).asDataMap();
	}
}
