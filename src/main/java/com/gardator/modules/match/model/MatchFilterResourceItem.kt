/*
 * One selectable option, keyed by property and option ids, with its selection flag.
 */
package com.gardator.modules.match.model

data class MatchFilterResourceItem(
    val propertyId: String,
    val optionId: String,
    val name: String,
    val selected: Boolean
)
