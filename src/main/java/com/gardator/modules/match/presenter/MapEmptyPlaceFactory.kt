/*
 * Maps a slot index to an empty-place item for the players list. At most one slot per call pattern
 * becomes the add slot, labelled with the add string; all others get the empty-slot label.
 */
package com.gardator.modules.match.presenter

import com.gardator.modules.match.R
import com.gardator.modules.match.model.MatchPlayerItem
import com.synedor.utils.Context
import kotlin.jvm.internal.Ref

internal class MapEmptyPlaceFactory(
    private val emptyAdded: Ref.BooleanRef,
    private val players: List<MatchPlayerItem>,
    private val presenter: MatchDetailPresenter
) : (Int) -> MatchPlayerItem.emptyPlace {

    override fun invoke(index: Int): MatchPlayerItem.emptyPlace {
        // Add slot only at the first free index while the shared flag is unset and the user is not
        // in the match. With 3 players that is index 3; index 4 is a plain empty slot.
        val isAddSlot = emptyAdded.element.not()
                && index == players.size
                && presenter.interactor.isCurrentUserInMatch.not()
        return MatchPlayerItem.emptyPlace(
            isAddSlot,
            Context.getString2(
                if (isAddSlot) {
                    R.string.match_players_slot_add
                } else {
                    R.string.match_players_slot_empty
                }
            )
        )
    }
}
