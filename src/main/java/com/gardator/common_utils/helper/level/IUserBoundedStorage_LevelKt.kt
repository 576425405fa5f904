/*
 * Reads and writes one Date under a fixed key in IUserBoundedStorage; the display control treats
 * any stored value as meaning the prompt was already shown.
 */
package com.gardator.common_utils.helper.level

import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import java.util.Date

var IUserBoundedStorage.levelUpgradePromptTimestampStoredValue: Date?
    get() = getDate("level_upgrade_prompt_timestamp")
    set(newValue) {
        putDate("level_upgrade_prompt_timestamp", newValue)
    }
