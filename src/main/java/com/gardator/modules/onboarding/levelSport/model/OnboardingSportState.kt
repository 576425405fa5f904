/*
 * Display states for a sport tile on the sport-choice screen.
 */
package com.gardator.modules.onboarding.levelSport.model

enum class OnboardingSportState {
    active,
    selected,
    disabled
}
