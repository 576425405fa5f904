/*
 * Holds what the navbar renders: its placement, its title and whether notifications are flagged.
 */
package com.gardator.common_utils.navbar.model

import com.gardator.mozart.architecture.mvi.ViewState

data class NavbarViewState constructor(
    val placement: NavbarPlacement,
    val title: String,
    val hasNotifications: Boolean
    ): ViewState {


    /**
     * Starting state: the title is derived from the placement and notifications start off.
     */
    constructor(placement: NavbarPlacement):
            this(placement = placement,
                title = placement.title(),
                hasNotifications = false)
}
