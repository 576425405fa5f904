/*
 * Wraps ILevelService for the peer-to-peer reviews upgrade method and mirrors the latest upgrade
 * status into LiveData. Each fetch stores the status before passing it on. Upgrading chains a
 * status refetch after the level change, so observers see the post-upgrade status and the caller
 * receives both the new level and that status.
 */
package com.gardator.common_utils.helper.level

import androidx.lifecycle.LiveData
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.level.LevelUpgradeOption
import com.dalsatia.model.level.LevelUpgradeStatus
import com.dalsatia.service.ILevelService
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise

class LevelUpgradeInteractor(private val levelService: ILevelService) {
    private val methodType = LevelMethodType.peerToPeerReviewsUpgrade
    val upgradeStatus: LiveData<LevelUpgradeStatus>
        get() = mUpgradeStatus
    private val mUpgradeStatus = ThreadMutableLiveData<LevelUpgradeStatus>()

    fun fetchUpgradeStatus(levelId: Id): Promise<LevelUpgradeStatus> {
        return levelService.fetchLevelUpgradeStatus(levelId, methodType).map {
            // Setting the value here means every fetch, including the one inside upgradeLevel,
            // updates observers.
            mUpgradeStatus.setValue(it)
            it
        }
    }

    fun upgradeLevel(
        levelId: Id,
        levelUpgradeOption: LevelUpgradeOption
    ): Promise<ResultTuple2<Level, LevelUpgradeStatus>> {
        return levelService.upgradeUserLevel(
            levelId,
            levelUpgradeOption.type,
            levelUpgradeOption.upgradedLevelValue
        ).flatMap { level ->
            this.fetchUpgradeStatus(levelId).map {
                ResultTuple2(level, it)
            }
        }
    }
}
