package com.gardator.modules.match.wizard.presenter

import com.dalsatia.general.storage.IKeyValueStorage

/**
 * Count kept in key-value storage; it reads 0 when never stored.
 */
private var IKeyValueStorage.timesClubsTooltipShown: Int
    get() = this["tooltip_clubs_show_count"] ?: 0
    set(value) {
        this["tooltip_clubs_show_count"] = value
    }
