/*
 * Extends the Google API service contract with one call that sends a WatchFaceVO's data.
 */
package com.rentefen.efva.data.services;

import com.rentefen.common.data.vo.WatchFaceVO;

import temple.watchface.common.data.services.GoogleApiService;

public interface MobileApiService extends GoogleApiService {
    void sendData(WatchFaceVO data);
}
