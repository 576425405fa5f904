/*
 * Contract for a registration type selector that receives its whole state as one object.
 */
package com.gardator.modules.tournament.view

import com.synedor.core.IView

interface ITournamentRegistrationTypeSelectorView : IView {

    fun showSelectorState(state: TournamentRegistrationTypeSelectorState)

}
