/*
 * Exercises the config path over the Wearable data layer under Robolectric. It covers
 * ConfigListenerService merging messages into the stored item, MobileApiServiceImpl sending
 * configs and reporting the stored one, and WearApiServiceImpl reporting the stored config and its
 * changes. Every test connects one client in @Before and records the local node's id, which serves
 * as the peer, so sender and receiver are the same node. Updates are collected in order in
 * _updates.
 */
package com.rentefen.efva.data.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.rentefen.common.data.vo.WatchFaceVO;
import com.rentefen.common.utils.WatchFaceDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import temple.watchface.common.data.services.BaseGoogleApiService;

@RunWith( RobolectricTestRunner.class )
public class ConfigServicesTest {

	private static final WatchFaceVO SILVER = new WatchFaceVO( "silver", "white", "Asia/Tokyo", "UTC", "efva" );

	private final Context _context = RuntimeEnvironment.getApplication();
	private final List<WatchFaceVO> _updates = new ArrayList<>();
	private GoogleApiClient _client;
	private String _nodeId;

	private static void idle() {
		shadowOf( Looper.getMainLooper() ).idle();
	}

	@Before
	public void connect() {
		_client = new GoogleApiClient.Builder( _context ).addApi( Wearable.API ).build();
		_client.connect();
		// The id arrives in a callback, which the following idle runs.
		Wearable.NodeApi.getLocalNode( _client ).setResultCallback( result -> _nodeId = result.getNode().getId() );
		idle();
	}

	private DataMap storedConfig() {
		// A one-element array lets the lambda hand back the map, and the callback has run once
		// idle returns.
		DataMap[] config = new DataMap[1];
		WatchFaceDataUtils.fetchConfigDataMap( _client, data -> config[0] = data );
		idle();
		return config[0];
	}

	private void connect( BaseGoogleApiService service ) {
		service.setServiceUpdateListener( data -> _updates.add( (WatchFaceVO) data ) );
		service.connect();
		idle();
	}

	private void put( String path, DataMap data ) {
		Wearable.DataApi.putDataItem( _client, PutDataRequest.create( path ).setData( data.toByteArray() ) );
		idle();
	}

	@Test
	public void configMessageIsMergedIntoTheStoredConfigAndOtherPathsAreLeftAlone() {
		Robolectric.setupService( ConfigListenerService.class );
		DataMap stored = new DataMap();
		stored.putString( "watchId", "efva" );
		stored.putString( "backgroundColor", "white" );
		put( "/efva", stored );

		DataMap message = new DataMap();
		message.putString( "accentColor", "white" );
		Wearable.MessageApi.sendMessage( _client, _nodeId, "/efva", message.toByteArray() );
		idle();
		// Only accentColor was sent, yet the stored keys remain, so the message is merged rather
		// than replacing the item.
		assertEquals( "{accentColor=white, backgroundColor=white, watchId=efva}", storedConfig().toString() );

		message.putString( "backgroundColor", "silver" );
		// The message now carries backgroundColor=silver but goes to another path, so the stored
		// white must remain.
		Wearable.MessageApi.sendMessage( _client, _nodeId, "/other", message.toByteArray() );
		idle();
		assertEquals( "white", storedConfig().getString( "backgroundColor" ) );
	}

	@Test
	public void phoneSendsConfigToTheWatchAndReportsTheWatchsConfig() {
		Robolectric.setupService( ConfigListenerService.class );
		MobileApiServiceImpl phone = new MobileApiServiceImpl( _context, "/efva", _nodeId );
		connect( phone );
		// Connecting reports once, with the default black background, before anything is sent.
		assertEquals( 1, _updates.size() );
		assertEquals( "black", _updates.get( 0 ).getBackgroundColor() );

		phone.sendData( SILVER );
		idle();
		assertEquals( SILVER.asDataMap().toString(), storedConfig().toString() );
		// Sending stores SILVER and triggers a second report carrying its time zone.
		assertEquals( 2, _updates.size() );
		assertEquals( "Asia/Tokyo", _updates.get( 1 ).getTimeZoneLarge() );

		put( "/other", SILVER.asDataMap() );
		assertEquals( 2, _updates.size() );
	}

	@Test
	public void phoneWithoutPeerSendsAndReadsNothing() {
		Robolectric.setupService( ConfigListenerService.class );
		// Without a peer node id, nothing is reported and no config is written.
		MobileApiServiceImpl phone = new MobileApiServiceImpl( _context, "/efva", null );
		connect( phone );
		phone.sendData( SILVER );
		idle();

		assertTrue( _updates.isEmpty() );
		assertFalse( storedConfig().containsKey( "watchId" ) );
	}

	@Test
	public void watchTakesTheStoredConfigOnlyWithAWatchIdThenReportsEachChange() {
		DataMap withoutWatchId = new DataMap();
		withoutWatchId.putString( "backgroundColor", "silver" );
		put( "/efva", withoutWatchId );
		connect( new WearApiServiceImpl( _context, "/efva" ) );
		assertEquals( 1, _updates.size() );
		// The stored item lacks watchId, so the first report is the default black, not silver.
		assertEquals( "black", _updates.get( 0 ).getBackgroundColor() );

		put( "/efva", SILVER.asDataMap() );
		// A put at another path adds no report.
		put( "/other", withoutWatchId );
		assertEquals( 2, _updates.size() );
		assertEquals( "silver", _updates.get( 1 ).getBackgroundColor() );

		connect( new WearApiServiceImpl( _context, "/efva" ) );
		// A newly connected service reports the stored SILVER config straight away.
		assertEquals( 3, _updates.size() );
		assertEquals( "Asia/Tokyo", _updates.get( 2 ).getTimeZoneLarge() );
	}
}
