package com.gardator.modules.match.view.cell

import com.gardator.modules.match.model.MatchPublicListState

/**
 * Only join and paid states carry a duration; every other state yields null.
 */
internal val MatchPublicListState.duration: String?
    get() = when {
        this is MatchPublicListState.join -> this.duration
        this is MatchPublicListState.paid -> this.duration
        else -> null
    }
