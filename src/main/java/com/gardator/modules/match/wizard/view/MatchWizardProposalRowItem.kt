/*
 * Pairs an optional price text with a titled group of proposal slots.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.common_utils.model.ItemGroup

data class MatchWizardProposalRowItem(
    val price: String? = null, val items: ItemGroup<MatchWizardResultsProposalSlot>
)
