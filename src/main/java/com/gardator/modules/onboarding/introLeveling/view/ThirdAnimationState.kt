package com.gardator.modules.onboarding.introLeveling.view

/**
 * Internal to the module; ThirdOnboardingAnimation steps through these states.
 */
internal enum class ThirdAnimationState {
    EmptyGraph,
    LevelGraph,
    LevelGraphHalo,
}
