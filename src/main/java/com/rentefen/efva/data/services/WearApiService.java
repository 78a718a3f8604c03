/*
 * Marker interface that adds no members to GoogleApiService.
 */
package com.rentefen.efva.data.services;

import temple.watchface.common.data.services.GoogleApiService;

public interface WearApiService extends GoogleApiService {
}
