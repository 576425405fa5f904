package com.gardator.modules.profile.profile.levelChart

import androidx.lifecycle.LiveData
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.level.Level
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe

/**
 * We want to display the tap tutorial to users just a limited (immutable) number of times for each
 * user.
 *
 * This is the policy for the tap tutorial:
 *  - we store the number of displays in a key-value store [storage].
 *  - the user should see it only a maximum of [maxSkipsCount] times (2 by default).
 *  - the tutorial must be shown while displaying the graph on screen, until there is any user
 *      interaction (tap or zoom) [shouldShow] / markShown()
 *
 * ### Some considerations regarding tutorial counter.
 *
 * Tap tutorial should be displayed just a maximum [maxSkipsCount] number of times.
 *
 * If the tutorial is marked as shown (via markShown()), then we increase the number of shown (=skip)
 * counter.
 */
class ProfileLevelProgressionTapTutorialDisplayControl(
    private val storage: IKeyValueStorage,
    private val maxSkipsCount: Int
) : IProfileLevelProgressionTapTutorialDisplayControl {

    // The shown state is not stored in the storage; it starts as false for each instance.
    // We mark it true once the user has seen it, so this instance does not show it again.
    private var shown = false
    private val disposal = Disposal()
    private var levelCount: Int = 0

    constructor(
        storage: IKeyValueStorage,
        levelObservable: LiveData<Level?>,
        maxSkipsCount: Int = 2
    ) : this(storage, maxSkipsCount) {
        // Seeded from the current value so shouldShow is right before any update arrives; a
        // missing level or history counts as zero.
        levelCount = levelObservable.value?.history?.size ?: 0

        // Keeps levelCount in step with later level changes for as long as the subscription lives.
        levelObservable.observe { updateLevelCount(it) }.addTo(disposal)
    }

    private fun updateLevelCount(level: Level?) {
        levelCount = level?.history?.size ?: 0
    }

    override fun shouldShow(): Boolean {
        // Fewer than two history entries hides the tutorial; with maxSkipsCount 2, a stored count
        // of 2 also hides it.
        return levelCount > 1 && shown.not() && getSkipCount(storage) < maxSkipsCount
    }

    override fun markShown() {
        // The guard keeps one instance from counting twice and keeps the stored count from passing
        // maxSkipsCount.
        if (shown.not() && (getSkipCount(storage) < maxSkipsCount)) {
            setSkipCount(storage, getSkipCount(storage) + 1)
        }

        // Set even when the limit is already reached, so this instance stops showing it either
        // way.
        shown = true
    }

    // region: Storage manipulation

    private fun getSkipCount(storage: IKeyValueStorage): Int = storage.readSkipCount()

    private fun setSkipCount(storage: IKeyValueStorage, newValue: Int) {
        storage.writeSkipCount(newValue)
    }

    private fun IKeyValueStorage.readSkipCount(): Int {
        // An absent key reads as zero, so no displays are counted until the first write.
        return getInt(KEY) ?: 0
    }

    private fun IKeyValueStorage.writeSkipCount(newValue: Int) {
        putInt(KEY, newValue)
    }
    // endregion
    
    companion object {
        private const val KEY = "profile_level_progression_tap_tutorial_skip_count"
    }
}
