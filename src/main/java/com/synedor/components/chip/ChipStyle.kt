/*
 * Chip colour scheme; a selectable chip switches to dark while selected.
 */
package com.synedor.components.chip

enum class ChipStyle {
    dark, light
}
