/*
 * Gates the prompt on the stored timestamp: it may show only while none is stored, marking it
 * stores the current time, and reset clears it.
 */
package com.gardator.common_utils.helper.level

import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import java.util.Date

class LevelUpgradePromptDisplayControl(
    private val storage: IUserBoundedStorage
) : ILevelUpgradePromptDisplayControl {

    override fun markPromptShown() {
        storage.levelUpgradePromptTimestampStoredValue = Date()
    }

    override fun canDisplayPrompt(): Boolean {
        return storage.levelUpgradePromptTimestampStoredValue == null
    }

    override fun reset() {
        storage.levelUpgradePromptTimestampStoredValue = null
    }
}
