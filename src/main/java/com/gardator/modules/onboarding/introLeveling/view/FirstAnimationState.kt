/*
 * Lists the stages of a first animation, each fixing three boolean flags. In declared order they
 * run from all flags off at Idle to qSelected and lRelated on, with qRelated off, at LEnd.
 */
package com.gardator.modules.onboarding.introLeveling.view

enum class FirstAnimationState(
    val qRelated: Boolean,
    val qSelected: Boolean,
    val lRelated: Boolean,
) {
    Idle(
        qRelated = false,
        qSelected = false,
        lRelated = false,
    ),
    QStart(
        qRelated = true,
        qSelected = false,
        lRelated = false,
    ),
    QSelection(
        qRelated = true,
        qSelected = true,
        lRelated = false,
    ),
    /**
     * QCollapse has the same flags as QSelection, so only the enum value tells these two apart.
     */
    QCollapse(
        qRelated = true,
        qSelected = true,
        lRelated = false,
    ),
    LStart(
        qRelated = true,
        qSelected = true,
        lRelated = true,
    ),
    LEnd(
        qRelated = false,
        qSelected = true,
        lRelated = true,
    ),
}
