package com.synedor.figma.title

import com.synedor.figma.Figma

/**
 * A title with text alone or with a subtitle; both carry an ender.
 */
sealed class `Model$State` : Figma.Title.Model.State() {
    data class simple(
        val text: String,
        val ender: ModelEnder
    ) : `Model$State`()

    data class subtitled(
        val text: String,
        val subtitle: String,
        val ender: ModelEnder
    ) : `Model$State`()
}
