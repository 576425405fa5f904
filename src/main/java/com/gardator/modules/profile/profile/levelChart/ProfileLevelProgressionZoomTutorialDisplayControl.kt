package com.gardator.modules.profile.profile.levelChart

import androidx.lifecycle.LiveData
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst

/**
 * We want to display the zoom tutorial to users just a limited (immutable) number of times for each
 * user.
 *
 * This is the policy for the zoom tutorial:
 *  - we store the number of displays in a key-value store [storage].
 *  - the user should see it only a maximum of [maxSkipsCount] times (2 by default).
 *  - the user is a premium user.
 *  - the tutorial must be shown while displaying the graph on screen, until there is any user
 *      interaction (tap or zoom) [shouldShow] / markShown()
 *
 * ### Some considerations regarding tutorial counter.
 *
 * The zoom tutorial should be displayed a maximum of [maxSkipsCount] number of times.
 *
 * If the tutorial is marked as shown (via markShown()), then we increase the number of shown (=skip)
 * counter.
 */
class ProfileLevelProgressionZoomTutorialDisplayControl(
    private val storage: IKeyValueStorage,
    private val maxSkipsCount: Int
) : IProfileLevelProgressionZoomTutorialDisplayControl {

    // The shown state is not stored in the storage; it starts as false for each instance.
    // We mark it true once the user has seen it, so this instance does not show it again.
    private var shown = false
    private val disposal = Disposal()
    /**
     * Mirrors the user's premium flag; false while there is no user.
     */
    private var hasDefaultFlag: Boolean = false
    private var levelCount: Int = 0

    constructor(
        storage: IKeyValueStorage,
        levelObservable: LiveData<Level?>,
        userObservable: LiveData<User?>,
        maxSkipsCount: Int = 2
    ) : this(storage, maxSkipsCount) {
        // Seeded from the current values so shouldShow is right before any update; missing user,
        // level or history count as false or zero.
        hasDefaultFlag = userObservable.value?.isPremium ?: false
        levelCount = levelObservable.value?.history?.size ?: 0

        // We need to react when premium status changes, i.e. regains or loses premium.
        userObservable.observeSkippingFirst { updateUserFlag(it) }.addTo(disposal)
        // The current values are read just above, so these observers handle only later changes.
        levelObservable.observeSkippingFirst { updateLevelCount(it) }.addTo(disposal)
    }

    private fun updateUserFlag(user: User?) {
        hasDefaultFlag = user?.isPremium ?: false
    }

    private fun updateLevelCount(level: Level?) {
        levelCount = level?.history?.size ?: 0
    }

    override fun shouldShow(): Boolean {
        // All four must hold: premium, at least two history entries, not yet shown by this
        // instance, and stored count below the limit.
        return hasDefaultFlag && levelCount > 1 && shown.not() && getSkipCount(storage) < maxSkipsCount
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
        return getInt(KEY) ?: 0
    }

    private fun IKeyValueStorage.writeSkipCount(newValue: Int) {
        putInt(KEY, newValue)
    }
    // endregion

    companion object {
        /**
         * A different key from the tap tutorial, so the two limits are counted independently.
         */
        private const val KEY = "profile_level_progression_zoom_tutorial_skip_count"
    }
}
