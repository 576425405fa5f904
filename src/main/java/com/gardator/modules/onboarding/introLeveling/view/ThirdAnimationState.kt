package com.gardator.modules.onboarding.introLeveling.view

/**
 * Private to this file, so no other file can reference these states.
 */
private enum class ThirdAnimationState {
    EmptyGraph,
    LevelGraph,
    LevelGraphHalo,
}
