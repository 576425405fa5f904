package com.gardator.modules.home.util

import com.dalsatia.service.request.LeagueFetchOptions
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.TournamentFetchOptions
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.Coordinate
import java.util.Date

/**
 * Loaded data counts as stale this many minutes after its request.
 */
private const val maxCacheTime = 5

/**
 * Coordinates closer than this (in meters) count as the same place.
 */
private const val maxCacheDistance = 1000.0

/**
 * At exactly maxCacheTime minutes the data already counts as expired.
 */
internal val LoadedData<*>.expired: Boolean
    get() = requestDate.minutesUntil(Date()) >= maxCacheTime

/**
 * Two nulls count as equivalent; one null against a non-null never does.
 */
internal fun areCoordinatesEquivalent(coord1: Coordinate?, coord2: Coordinate?): Boolean =
    coord1 == coord2 ||
        (coord1 != null && coord2 != null && coord1.distanceTo(coord2, euclidian = false) <= maxCacheDistance)

/**
 * Expired data reloads unless a load is already running. Otherwise options at an equivalent
 * coordinate reload only if they still differ once both coordinates are cleared, and a different
 * coordinate always reloads. Options of other types reload whenever they differ.
 */
internal fun <T> LoadedData<T>.shouldReload(options: T): Boolean {
    if (expired && !loading) return true
    val loaded = this.options
    return when {
        loaded is MatchFetchOptions && options is MatchFetchOptions ->
            differ(loaded.coordinate, options.coordinate, loaded.withCoordinate(null), options.withCoordinate(null))
        loaded is LeagueFetchOptions && options is LeagueFetchOptions ->
            differ(loaded.coordinate, options.coordinate, loaded.withCoordinate(null), options.withCoordinate(null))
        loaded is TournamentFetchOptions && options is TournamentFetchOptions ->
            differ(loaded.coordinate, options.coordinate, loaded.withCoordinate(null), options.withCoordinate(null))
        else -> loaded != options
    }
}

/**
 * The same check as [LoadedData.shouldReload], for callers that pass the loaded data.
 */
@JvmName("shouldReloadLoaded")
internal fun <T> shouldReload(loaded: LoadedData<T>, options: T): Boolean = loaded.shouldReload(options)

private fun differ(loadedCoordinate: Coordinate?, coordinate: Coordinate?, loadedRest: Any, rest: Any): Boolean =
    if (areCoordinatesEquivalent(coordinate, loadedCoordinate)) loadedRest != rest else true
