/*
 * Pairs an option title with an untyped data payload that readers must cast back.
 */
package com.gardator.modules.availability.model.list

data class AvailabilitySearchListItemOption(
    val data: Any,
    val title: String
)
