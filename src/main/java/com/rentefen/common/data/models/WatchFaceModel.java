package com.rentefen.common.data.models;

import com.rentefen.common.data.vo.WatchFaceVO;

/**
 * Holds the current configuration of the watch face.
 */
public class WatchFaceModel {

	private WatchFaceVO _data;

	public void setData( WatchFaceVO data ) {
		_data = data;
	}

	public WatchFaceVO getData() {
		return _data;
	}
}
