/*
 * Migration that re-resolves favorite tenants saved without a uid. It reads the favorites file and
 * maps its JSON array into MigrationTenant objects. It then searches each tenant that has no uid
 * by name, and re-adds an exact name match through the favorite service.
 */
package com.gardator.general.manager.migrator

import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.service.IFavoriteService
import com.dalsatia.service.ITenantService
import com.gardator.foundation.storage.IFileStorage

class MigratorTenantUIds(
    val fileStorage: IFileStorage,
    val favoriteService: IFavoriteService,
    val tenantService: ITenantService
): IVersionMigrator {

    val favoriteFile = "favoriteService.data"

    override fun migrate() {

        fileStorage.read(favoriteFile)
            .flatMap {
                JSONTransformer(MigrationTenant::class.java).mapArray(it)
            }
            .onFulfilled { refreshFavoriteTenants(it) }
    }

    private fun refreshFavoriteTenants(tenants: List<MigrationTenant>) {

        // Tenants that already hold a uid are skipped, and a search with no exact name match adds
        // nothing.
        tenants.filter { it.uid == null }.forEach {
            tenantService.searchTenants(it.name, null).onFulfilled { list ->
                list.find { tenant -> tenant.name == it.name }?.let { tenant ->
                    favoriteService.addFavorite(tenant)
                }
            }
        }
    }

}
