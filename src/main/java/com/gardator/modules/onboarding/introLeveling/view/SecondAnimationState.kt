/*
 * Two data-free stages, Join and Joined, for a second animation.
 */
package com.gardator.modules.onboarding.introLeveling.view

enum class SecondAnimationState {
    Join,
    Joined
}
