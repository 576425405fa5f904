/*
 * Sealed model for the match type dialog, with two cases, friendly and competitive, that carry
 * identical fields. The shared getters switch on the case to choose string resources and a
 * drawable. The dialog view reads only these getters, never the case fields directly.
 */
package com.gardator.modules.match.view.dialog

import androidx.annotation.DrawableRes
import com.gardator.modules.match.R
import com.gardator.modules.match.model.JoinRequestUser
import com.synedor.utils.getString

sealed class MatchTypeInformativeDialogViewItem {
    val typeName: String
        get() = when (this) {
            is competitive -> getString(R.string.C5)
            is friendly -> getString(R.string.F5)
        }

    /**
     * Both cases build the same text: the Q2 label, a space, then min and max joined by " - ". Min
     * "2.5" and max "4.0" give the label plus " 2.5 - 4.0". The levels are Strings and are
     * inserted unformatted.
     */
    val levelRangeText: String
        get() = when (this) {
            is competitive -> getString(R.string.Q2) + " $minLevelRange - $maxLevelRange"
            is friendly -> getString(R.string.Q2) + " $minLevelRange - $maxLevelRange"
        }

    /**
     * Returns the case's list as is, null included; the view uses null to hide its footer.
     */
    val requestPlayers: List<JoinRequestUser>?
        get() = when (this) {
            is competitive -> spotRequestPlayers
            is friendly -> spotRequestPlayers
        }

    /**
     * Chooses one of four strings per case from isCheckout and whether spotRequestPlayers is null.
     * A non-null list, even an empty one, counts as having requests. For example, friendly with
     * isCheckout true and an empty list gives O5, while a null list gives M5.
     */
    val statusText: String
        get() = when (this) {
            is friendly -> if (isCheckout) {
                spotRequestPlayers?.let {
                    getString(R.string.O5)
                } ?: getString(R.string.M5)
            } else {
                spotRequestPlayers?.let {
                    getString(R.string.P5)
                } ?: getString(R.string.N5)
            }
            is competitive -> if (isCheckout) {
                spotRequestPlayers?.let {
                    getString(R.string.K5)
                } ?: getString(R.string.I5)
            } else {
                spotRequestPlayers?.let {
                    getString(R.string.L5)
                } ?: getString(R.string.J5)
            }
        }

    /**
     * The annotation targets the getter, so lint checks that callers treat the returned Int as a
     * drawable resource.
     */
    @get:DrawableRes
    val icon: Int
        get() = when (this) {
            is competitive -> com.synedor.R.drawable.o3
            is friendly -> com.synedor.R.drawable.E3
        }

    data class friendly(
        val minLevelRange: String,
        val maxLevelRange: String,
        val spotRequestPlayers: List<JoinRequestUser>?,
        val isCheckout: Boolean
    ) : MatchTypeInformativeDialogViewItem()

    data class competitive(
        val minLevelRange: String,
        val maxLevelRange: String,
        val spotRequestPlayers: List<JoinRequestUser>?,
        val isCheckout: Boolean
    ) : MatchTypeInformativeDialogViewItem()
}
