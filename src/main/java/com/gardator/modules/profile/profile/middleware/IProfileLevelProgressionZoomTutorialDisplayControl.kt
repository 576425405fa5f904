/*
 * Exposes whether the zoom tutorial should show, plus a skip callback.
 */
package com.gardator.modules.profile.profile.middleware

interface IProfileLevelProgressionZoomTutorialDisplayControl {
    val shouldDisplayTutorial: Boolean
    fun tutorialSkipped()
}
