/*
 * Carries a match's date, location and court as plain strings.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

data class Registration(
    val date: String,
    val location: String,
    val court: String
) : Figma.MatchResultCard.Model.Registration()
