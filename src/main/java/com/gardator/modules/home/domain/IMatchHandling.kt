package com.gardator.modules.home.domain

import com.gardator.foundation.model.Coordinate
import com.gardator.modules.home.model.HomeMatchesWizardFilter

interface IMatchHandling {

    /**
     * onNew receives an Int result, and a coordinate is required.
     */
    fun loadMatches(filter: HomeMatchesWizardFilter, userCoordinate: Coordinate, onNew: (Int) -> Unit)

    fun resetBadge()
}
