/*
 * Holds the event name for level progression interactions.
 */
package com.gardator.general.manager.analytics.mixpanel

private object LevelProgressEventName {
    const val levelProgressionInteraction = "Level Progression Interaction"
}
