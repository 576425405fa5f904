/*
 * Create-activity form steps in declaration order: general info, then location info.
 */
package com.gardator.modules.player_activity.model.create

enum class CreatePlayerActivityFormStep {
    generalInfo,
    locationInfo,
}
