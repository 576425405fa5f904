/*
 * Exposes whether the tap tutorial should show, plus a skip callback.
 */
package com.gardator.modules.profile.profile.middleware

interface IProfileLevelProgressionTapTutorialDisplayControl {
    val shouldDisplayTutorial: Boolean
    fun tutorialSkipped()
}
