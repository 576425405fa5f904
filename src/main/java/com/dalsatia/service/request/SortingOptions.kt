/*
 * Renders a sort as property and direction joined by a comma, so name ascending gives "name,ASC".
 */
package com.dalsatia.service.request

import com.gardator.foundation.model.CustomStringConvertible

data class SortingOptions(
    val property: String,
    val ascending: Boolean
) : CustomStringConvertible {

    override val description: String
        get() = property + "," + if (ascending) {
            "ASC"
        } else {
            "DESC"
        }
}
