/*
 * Decides whether the level progression tap tutorial should show. It needs more than one level
 * history entry, no skip yet in this session and a stored skip count below maxSkipsCount. The
 * secondary constructor keeps the history count in step with levelObservable. Each session adds at
 * most one to the stored skip count, and resetSession starts a new session.
 */
package com.gardator.modules.profile.profile.middleware

import androidx.lifecycle.LiveData
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.level.Level
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe

class ProfileLevelProgressionTapTutorialDisplayControl(
    private val storage: IKeyValueStorage,
    private val maxSkipsCount: Int
) : IProfileLevelProgressionTapTutorialDisplayControl {

    /**
     * This body runs after all property initializers, so disposal and the count already exist
     * here. The primary constructor alone leaves the count at 0, and with that count the tutorial
     * is never shown.
     */
    constructor(
        storage: IKeyValueStorage,
        levelObservable: LiveData<Level?>,
        maxSkipsCount: Int = 2
    ) : this(
        storage,
        maxSkipsCount
    ) {
        levelHistoryResultsCount = levelObservable.value?.history?.size ?: 0
        levelObservable.observe {
            levelHistoryResultsCount = it?.history?.size ?: 0
        }.addTo(disposal)
    }

    private var levelHistoryResultsCount: Int = 0
    override val shouldDisplayTutorial: Boolean
        get() {
            return levelHistoryResultsCount > 1 &&
                    !skippedOnceInCurrentSession &&
                    storage.profileLevelProgressionTapTutorialSkippedCount < maxSkipsCount
        }

    override fun tutorialSkipped() {
        // With maxSkipsCount 2, the first session's skip stores 1, a skip after resetSession
        // stores 2, and from then on shouldDisplayTutorial stays false.
        if (!skippedOnceInCurrentSession && storage.profileLevelProgressionTapTutorialSkippedCount < maxSkipsCount) {
            storage.profileLevelProgressionTapTutorialSkippedCount =
                storage.profileLevelProgressionTapTutorialSkippedCount + 1
        }
        skippedOnceInCurrentSession = true
    }

    /**
     * Allows one more counted skip and lets the tutorial show again, as long as the stored count
     * permits it.
     */
    fun resetSession() {
        skippedOnceInCurrentSession = false
    }

    private var skippedOnceInCurrentSession = false
    private val disposal = Disposal()

}
