package com.gardator.modules.home.domain

import com.gardator.foundation.model.Coordinate
import com.gardator.modules.home.model.HomeMatchesWizardFilter

interface IMatchHandling {

    /**
     * onNew receives the number of new matches. Without a usable wizard filter the promoted
     * matches around the user are counted.
     */
    fun loadMatches(filter: HomeMatchesWizardFilter?, userCoordinate: Coordinate?, onNew: (Int) -> Unit)

    fun resetBadge()
}
