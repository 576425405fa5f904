/*
 * View contract for results that renders a results state and toggles whether the view is active.
 * It can also build a joining dialog for an item, or return null.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.modules.match.view.community.CommunityMatchJoiningDialog
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialogItem
import com.synedor.core.IView

interface IMatchWizardResultsView : IView {
    fun showResults(state: MatchWizardResultsState)
    fun setActive(active: Boolean)
    fun createJoiningDialog(item: CommunityMatchJoiningDialogItem): CommunityMatchJoiningDialog?
}
