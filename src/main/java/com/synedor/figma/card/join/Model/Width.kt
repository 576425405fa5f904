/*
 * Fixed or Full width; Props and PropsEmpty both default to Fixed.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

enum class Width : Figma.MatchJoinCard.Model.Width {

    Fixed,
    Full;
}
