/*
 * Chooses between a fixed card width and full width.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

enum class Width : Figma.MatchResultCard.Model.Width {
    Fixed,
    Full
}
