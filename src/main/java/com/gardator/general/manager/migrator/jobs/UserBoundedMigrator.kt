/*
 * Migration step that moves the stored user id from general storage into user-bound storage.
 */
package com.gardator.general.manager.migrator.jobs

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.get
import com.dalsatia.general.storage.set
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.gardator.general.manager.migrator.IVersionMigrator

class UserBoundedMigrator(
    private val storage: IKeyValueStorage,
    private val userStorage: IUserBoundedStorage,
) : IVersionMigrator {

    override fun migrate() {
        // With no stored id there is nothing to move, so a second run does nothing.
        val currentId = storage["user_id"] ?: return
        userStorage["user_id"] = currentId
        storage["user_id"] = null
    }
}
