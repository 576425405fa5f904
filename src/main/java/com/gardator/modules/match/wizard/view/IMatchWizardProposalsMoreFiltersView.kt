/*
 * View contract that renders a given proposals more-filters state.
 */
package com.gardator.modules.match.wizard.view

import com.synedor.core.IView

interface IMatchWizardProposalsMoreFiltersView : IView {
    fun showMoreFilters(state: MatchWizardProposalsMoreFiltersState)
}
