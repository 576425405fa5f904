/*
 * Holds title content: either text alone or text with a subtitle, each paired with a trailing
 * ender.
 */
package com.synedor.figma.title

import com.synedor.figma.Figma

sealed class ModelState : Figma.Title.Model.State() {
    data class simple(
        val text: String,
        val ender: ModelEnder
    ) : ModelState()

    data class subtitled(
        val text: String,
        val subtitle: String,
        val ender: ModelEnder
    ) : ModelState()
}
