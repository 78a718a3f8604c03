/*
 * Reads and merges the config data item through chained asynchronous results. The local node is
 * looked up first, its id becomes the authority of the item's wear URI, and then the item is
 * fetched. The overwrite method reuses that fetch, layers the given keys over the result and puts
 * the merged map back at the same path. Nothing blocks, so results arrive in callbacks after the
 * methods return.
 */
package com.rentefen.common.utils;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes this node's watch face config, the "/efva" data item.
 */
public class WatchFaceDataUtils {

	private static final String CONFIG_PATH = "/efva";

	public interface FetchConfigDataMapCallback {
		void onConfigDataMapFetched( DataMap config );
	}

	/**
	 * Hands on this node's stored config, or an empty DataMap where there is none.
	 */
	public static void fetchConfigDataMap( final GoogleApiClient client, final FetchConfigDataMapCallback callback ) {
		Wearable.NodeApi.getLocalNode( client ).setResultCallback( new ResultCallback<NodeApi.GetLocalNodeResult>() {
			@Override
			public void onResult( NodeApi.GetLocalNodeResult result ) {
				// Using the local node's id as authority addresses only this node's copy of the
				// item.
				Uri uri = new Uri.Builder().scheme( PutDataRequest.WEAR_URI_SCHEME )
						.authority( result.getNode().getId() ).path( CONFIG_PATH ).build();
				Wearable.DataApi.getDataItem( client, uri ).setResultCallback( new ResultCallback<DataApi.DataItemResult>() {
					@Override
					public void onResult( DataApi.DataItemResult dataItemResult ) {
						// A failed status and a missing item both hand on an empty DataMap, so a
						// config that was never stored reads as empty.
						if (dataItemResult.getStatus().isSuccess() && dataItemResult.getDataItem() != null) {
							callback.onConfigDataMapFetched( DataMapItem.fromDataItem( dataItemResult.getDataItem() ).getDataMap() );
						}
						else {
							callback.onConfigDataMapFetched( new DataMap() );
						}
					}
				} );
			}
		} );
	}

	/**
	 * Puts the given keys over the stored config and stores the result.
	 */
	public static void overwriteKeysInConfigDataMap( final GoogleApiClient client, final DataMap configKeysToOverwrite ) {
		fetchConfigDataMap( client, new FetchConfigDataMapCallback() {
			@Override
			public void onConfigDataMapFetched( DataMap config ) {
				DataMap overwrittenConfig = new DataMap();
				// Stored keys go in first so that putAll of the overrides replaces any key the two
				// share. For example, stored backgroundColor=white and watchId=efva plus
				// accentColor=white stores all three keys.
				overwrittenConfig.putAll( config );
				overwrittenConfig.putAll( configKeysToOverwrite );
				Wearable.DataApi.putDataItem( client,
						PutDataRequest.create( CONFIG_PATH ).setData( overwrittenConfig.toByteArray() ) );
			}
		} );
	}
}
