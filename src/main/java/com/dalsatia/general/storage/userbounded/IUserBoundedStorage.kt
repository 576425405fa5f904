package com.dalsatia.general.storage.userbounded

import com.dalsatia.general.storage.IKeyValueStorage

/**
 * Key-value storage that can also be wiped in one call with clear().
 */
interface IUserBoundedStorage : IKeyValueStorage {
    fun clear()
}
