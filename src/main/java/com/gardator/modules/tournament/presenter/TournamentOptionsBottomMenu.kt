/*
 * A bottom-menu entry for tournament options that carries an id, title, icon, optional title color
 * and the callback to run, with no subtitle or title font. Equality, hash code and text form are
 * written by hand over the same five fields, so the private id tells apart entries that otherwise
 * look alike.
 */
package com.gardator.modules.tournament.presenter

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

internal class TournamentOptionsBottomMenu(
    private val id: Int,
    override val title: String,
    override val icon: GardatorIcon,
    override val titleColorToken: SolidColorToken? = null,
    override val callback: (IBottomMenuItem) -> Unit
) : IBottomMenuItem {

    /**
     * Both are null for every instance, so neither takes part in equals or hashCode.
     */
    override val subtitle: String? = null
    override val titleFontToken: FontToken? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TournamentOptionsBottomMenu) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (titleColorToken != other.titleColorToken) return false
        if (callback != other.callback) return false

        return true
    }

    /**
     * Each field is folded in with the factor 31, in the order equals checks them, and a null
     * color token adds 0, so entries that are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + (titleColorToken?.hashCode() ?: 0)
        result = 31 * result + callback.hashCode()
        return result
    }

    override fun toString(): String {
        return "TournamentOptionsBottomMenu(" +
                "id=$id, " +
                "title=$title, " +
                "icon=$icon, " +
                "titleColorToken=$titleColorToken, " +
                "callback=$callback)"
    }
}
