package com.gardator.modules.profile.profile.levelChart

/**
 * Tells whether and when the zoom tutorial in the level progression graph should be shown.
 * It is expected that it is shown as long as it can be seen ([shouldShow] returns TRUE) and that
 * markShown() is called accordingly to when the tutorial is no longer needed.
 */
interface IProfileLevelProgressionZoomTutorialDisplayControl {
    /**
     * Only reads state, so it may be polled as often as the graph redraws.
     */
    fun shouldShow(): Boolean
    /**
     * Implementations count a display here, so call it once the tutorial is dismissed.
     */
    fun markShown()
}
