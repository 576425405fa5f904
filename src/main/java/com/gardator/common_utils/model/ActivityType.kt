/*
 * Names two activity kinds, playerActivity and academy, which carry no data.
 */
package com.gardator.common_utils.model

enum class ActivityType {
    playerActivity,
    academy
}
