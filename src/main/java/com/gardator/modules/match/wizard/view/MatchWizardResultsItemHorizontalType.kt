/*
 * Cards inside a horizontal results row: either a match, or a pagination card that carries whether
 * more results are loading.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.modules.match.model.MatchPublicListItem

internal sealed class MatchWizardResultsItemHorizontalType {
    data class match(val item: MatchPublicListItem) : MatchWizardResultsItemHorizontalType()
    data class pagination(val isLoading: Boolean) : MatchWizardResultsItemHorizontalType()
}
