/*
 * Checks that a config survives asDataMap, the byte form and DataMapToWatchFaceVO, and checks what
 * the default config holds.
 */
package com.rentefen.common.data.vo;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;

import java.util.TimeZone;

public class WatchFaceVOTest {

	@Test
	public void everyFieldSurvivesTheDataMapAndItsBytes() {
		WatchFaceVO config = new WatchFaceVO( "silver", "white", "Asia/Tokyo", "UTC", "watch" );
		// Going through toByteArray and fromByteArray covers the form the data layer stores, not
		// just the in-memory map.
		WatchFaceVO copy = WatchFaceVO.DataMapToWatchFaceVO( DataMap.fromByteArray( config.asDataMap().toByteArray() ) );

		assertEquals( "silver", copy.getBackgroundColor() );
		assertEquals( "white", copy.getAccentColor() );
		assertEquals( "Asia/Tokyo", copy.getTimeZoneLarge() );
		assertEquals( "UTC", copy.getTimeZoneSmall() );
		// The watch id has no getter, so it is read from the rebuilt DataMap.
		assertEquals( "watch", copy.asDataMap().getString( "watchId" ) );
	}

	@Test
	public void defaultsUseTheDevicesTimeZoneAndCarryAWatchId() {
		DataMap defaults = WatchFaceVO.getDefault().asDataMap();
		assertEquals( TimeZone.getDefault().getID(), defaults.getString( "timeZoneLarge" ) );
		assertEquals( TimeZone.getDefault().getID(), defaults.getString( "timeZoneSmall" ) );
		assertEquals( "efva", defaults.getString( "watchId" ) );
	}
}
