package com.dalsatia.general.extension

import com.dalsatia.general.storage.get
import com.dalsatia.general.storage.set

/**
 * Null when nothing is stored under "user_id"; setting null removes it.
 */
var com.dalsatia.general.storage.userbounded.IUserBoundedStorage.userId: com.dalsatia.model.generic.Id?
    get() = this["user_id"]?.let {
        com.dalsatia.model.generic.Id(
            value = it
        )
    }
    set(value) {
        this["user_id"] = value?.value
    }
