/*
 * Sport selector starts as loading with no options, then becomes loaded carrying the list of sport
 * items.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileStatsSportSelectorState: ViewState {

    object loading : ProfileStatsSportSelectorState()

    data class loaded(
        val options: List<ProfileStatsSportSelectorItem>
    ) : ProfileStatsSportSelectorState()
}
