package com.gardator.community.groups.create.view

import com.dalsatia.model.generic.Id

/**
 * Actions specific to the third step. As GroupCreateViewAction subtypes, they go through the same
 * dispatcher as the shared actions.
 */
sealed class GroupCreateStepThirdViewAction : GroupCreateViewAction() {
    object create : GroupCreateStepThirdViewAction()
    object clearSnackBar : GroupCreateStepThirdViewAction()
    data class playersToInvite(val players: List<Id>) : GroupCreateStepThirdViewAction()
}
