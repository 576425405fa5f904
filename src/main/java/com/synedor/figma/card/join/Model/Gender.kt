/*
 * Gender restriction values; Restriction.gender holds one of these four.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

enum class Gender : Figma.MatchJoinCard.Model.Gender {

    Female,
    Male,
    Mixed,
    All
}
