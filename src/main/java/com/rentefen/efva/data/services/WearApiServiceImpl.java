/*
 * Delivers watch face configuration to its listener as WatchFaceVO objects from two sources: a
 * fetch of the stored config once the service connects, and later data-item changes on the "/efva"
 * path.
 */
package com.rentefen.efva.data.services;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.rentefen.common.data.DefaultWatchFaceVO;
import com.rentefen.common.data.vo.WatchFaceVO;
import com.rentefen.common.utils.WatchFaceDataUtils;

import temple.watchface.common.data.services.BaseGoogleApiService;

public class WearApiServiceImpl extends BaseGoogleApiService implements WearApiService {

	public WearApiServiceImpl(final Context context, final String path ) {
		super( context, path );
	}

	@Override
	protected void onServiceConnected( final Bundle connectionHint ) {
		super.onServiceConnected( connectionHint );
		initConfigData();
	}

	@Override
	protected void onServiceDataChanged( final DataEventBuffer dataEventBuffer ) {
		Log.d( TAG, "Wear: Received onServiceDataChanged!" );

		super.onServiceDataChanged( dataEventBuffer );
		try {
			for (final DataEvent event : dataEventBuffer) {
				// Deleted items and items on other paths are skipped, and each changed "/efva"
				// item produces one listener call.
				if (event.getType() == DataEvent.TYPE_CHANGED) {
					// DataItem changed
					final DataItem item = event.getDataItem();
					if (item.getUri().getPath().equals( "/efva" )) {
						DataMapItem dataMapItem = DataMapItem.fromDataItem( item );
						notifyListener( WatchFaceVO.DataMapToWatchFaceVO( dataMapItem.getDataMap() ) );
					}
				}
			}
		}
		finally {
			// Closing in finally releases the buffer even when conversion or the listener throws.
			dataEventBuffer.close();
		}
	}

	private void initConfigData() {
		Log.d( TAG, "getConfigData: connected: " + this.isConnected() );
		// Without a connection nothing is fetched, and the listener keeps whatever data it already
		// had.
		if (isConnected()) {
			WatchFaceDataUtils.fetchConfigDataMap( _client, new WatchFaceDataUtils.FetchConfigDataMapCallback() {
				@Override
				public void onConfigDataMapFetched( DataMap data ) {
					Log.d( TAG, "Fetched configdata" );

					//if the datamap from the cloud doesn't contain the key watchid a default has to be set...
						if (!data.containsKey( "watchId" )) {
							data = DefaultWatchFaceVO.getDefaultData();
						}

						notifyListener( WatchFaceVO.DataMapToWatchFaceVO( data ) );

				}
			} );
		}
	}
}
