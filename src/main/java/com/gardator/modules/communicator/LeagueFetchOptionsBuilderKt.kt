/*
 * Decides whether a filter should be narrowed to the user's favorite tenants.
 */
package com.gardator.modules.communicator

import com.dalsatia.service.IFavoriteService
import com.gardator.common_utils.interactor.ActivityListInteractorFilter

fun IFavoriteService.hasFavoriteTenants(filters: ActivityListInteractorFilter): Boolean =
    filters.isFavorites && !favorites.isNullOrEmpty()
