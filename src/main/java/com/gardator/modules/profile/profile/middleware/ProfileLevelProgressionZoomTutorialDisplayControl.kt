/*
 * Decides whether to show the profile's level-progression zoom tutorial by combining live premium
 * status and level-history size with a skip count saved in key-value storage. The secondary
 * constructor fills in both values from the observables' current state and then keeps them updated
 * through observers. The getter checks every condition each time it is read. A skip raises the
 * stored count at most once per session and never past maxSkipsCount, after which the tutorial
 * stays hidden in later sessions.
 */
package com.gardator.modules.profile.profile.middleware

import androidx.lifecycle.LiveData
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst

class ProfileLevelProgressionZoomTutorialDisplayControl(
    private val storage: IKeyValueStorage,
    private val maxSkipsCount: Int,
) : IProfileLevelProgressionZoomTutorialDisplayControl {

    /**
     * A simple flag to regulate the tutorial flow, so that in case a user decides to hide the
     * tutorial once, it's more likely that this flag will prevent consecutive showings in the
     * same session.
     */
    private var skippedOnceInCurrentSession = false

    private val disposal = Disposal()

    private var isPremium: Boolean = false
    private var levelHistoryResultsCount: Int = 0

    constructor(
        storage: IKeyValueStorage,
        levelObservable: LiveData<Level>,
        userObservable: LiveData<User>,
        maxSkipsCount: Int = 2,
    ) : this(
        storage,
        maxSkipsCount,
    ) {
        // Filled in right away so that the getter gives a correct answer before any observer
        // fires.
        isPremium = userObservable.value?.isPremium ?: false
        levelHistoryResultsCount = levelObservable.value?.history?.size ?: 0
        userObservable.observeSkippingFirst {
            isPremium = it?.isPremium ?: false
        }.addTo(disposal)
        levelObservable.observeSkippingFirst {
            levelHistoryResultsCount =  it?.history?.size ?: 0
        }.addTo(disposal)
    }

    /**
     * Example with maxSkipsCount 2: a premium user with two history entries sees it, and a skip
     * stores 1. After resetSession it shows again, and a second skip stores 2. From then on 2 < 2
     * fails, so it stays hidden.
     */
    override val shouldDisplayTutorial: Boolean
        get() = isPremium &&
                levelHistoryResultsCount > 1 &&
                !skippedOnceInCurrentSession &&
                storage.profileLevelProgressionZoomTutorialSkippedCount < maxSkipsCount

    override fun tutorialSkipped() {
        if (!skippedOnceInCurrentSession &&
            storage.profileLevelProgressionZoomTutorialSkippedCount < maxSkipsCount
        ) {
            storage.profileLevelProgressionZoomTutorialSkippedCount++
        }
        // Set even when the cap is already reached, so a second skip in the same session never
        // counts twice.
        skippedOnceInCurrentSession = true
    }

    fun resetSession() {
        skippedOnceInCurrentSession = false
    }
}

private var IKeyValueStorage.profileLevelProgressionZoomTutorialSkippedCount: Int
    get() = getInt("profile_level_progression_zoom_tutorial_skip_count") ?: 0
    set(value) {
        putInt("profile_level_progression_zoom_tutorial_skip_count", value)
    }
