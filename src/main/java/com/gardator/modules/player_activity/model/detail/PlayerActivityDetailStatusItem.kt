/*
 * A closed set of six singleton states; because the class is sealed, a `when` over it can be
 * exhaustive without an else branch.
 */
package com.gardator.modules.player_activity.model.detail

sealed class PlayerActivityDetailStatusItem {
    object enrolled : PlayerActivityDetailStatusItem()
    object playing : PlayerActivityDetailStatusItem()
    object pending : PlayerActivityDetailStatusItem()
    object played : PlayerActivityDetailStatusItem()
    object full : PlayerActivityDetailStatusItem()
    object cancelled : PlayerActivityDetailStatusItem()

}
