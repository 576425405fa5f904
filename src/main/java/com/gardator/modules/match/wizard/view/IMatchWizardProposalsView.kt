/*
 * View contract that renders a given proposals state.
 */
package com.gardator.modules.match.wizard.view

import com.synedor.core.IView

interface IMatchWizardProposalsView : IView {
    fun showProposals(state: MatchWizardProposalsState)
}
