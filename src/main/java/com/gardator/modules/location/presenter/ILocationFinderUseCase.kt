package com.gardator.modules.location.presenter

import com.gardator.modules.location.model.LocationFinderSearchType

/**
 * Read-only properties only; every implementer must supply all nine values, and none of them can
 * be null.
 */
interface ILocationFinderUseCase {

    /// - returns: `searchType`
    val searchType: LocationFinderSearchType

    /// - returns: `id`
    val id: String

    /// - returns: `isHistory`
    val isHistory: Boolean

    /// - returns: `isAddress`
    val isAddress: Boolean

    /// - returns: `isTenant`
    val isTenant: Boolean

    /// - returns: `isSelectable`
    val isSelectable: Boolean

    /// - returns: `iconRes`
    val iconRes: Int

    /// - returns: `title`
    val title: Int

    /// - returns: `subtitleRes`
    val subtitleRes: Int
}
