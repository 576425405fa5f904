/*
 * Draws one row of the suggestions lazy list. It reads the card at the given index and shows a
 * match card when the card has a match, an action card when it has only an action, and nothing
 * when it has neither. Before drawing, it adds to the change flags whether the scope and the index
 * changed, and it may skip the whole group. Taps reach the shared dispatcher through a
 * MatchCardTapHandler, or through an ActionTapHandler kept with remember.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchActionCard
import com.gardator.modules.discovery.view.suggestion.card.SuggestedMatchCard

class ItemContentLambda(
    private val items: List<SuggestionsTabSuggestionCardItem>,
    private val dispatcherInlined: Function1<SuggestionsTabViewAction, Unit>,
    private val dirtyInlined: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(thisItems: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C145@6530L22:LazyDsl.kt#428nma")
        // The scope's bits are consulted only when the caller left them unset. In that case the
        // composer is asked whether the LazyItemScope differs from the last composition, and the
        // answer is written into those bits.
        val dirty = if (changed and 0b1110 == 0) {
            changed or if (composer.changed(thisItems)) 0b0100 else 0b0010
        } else changed
        // The same check is made for the index, in the next group of bits, so a row moved to a new
        // index is not skipped.
        val dirty1 = if (dirty and 0b01110000 == 0) {
            dirty or if (composer.changed(index)) 0b00100000 else 0b00010000
        } else dirty
        // Skips recomposition when neither the scope nor the index changed
        if (dirty1 and 0x2db == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty1,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                )
            }
            // The index comes from the lazy list. SuggestedMatchesItemsBuilder sets the item count
            // to the size of this same list, so the index is in range.
            val item = items[index]
            val match = item.match
            // The match comes first: a card with both a match and an action shows only the match
            // card.
            if (match != null) {
                SuggestedMatchCard(
                    viewItem = match.toUiModel(),
                    onTap = MatchCardTapHandler(dispatcherInlined, match)
                )
            } else {
                val action = item.action
                // A card with neither a match nor an action leaves this row empty.
                if (action != null) {
                    // Only the first entry of action.actions is used. With an empty actions list,
                    // the button text is an empty string and onTap is null.
                    SuggestedMatchActionCard(
                        leftIcon = action.icon,
                        title = action.title,
                        description = action.subtitle,
                        actionText = action.actions.firstOrNull()?.getLabel() ?: "",
                        onTap = action.actions.firstOrNull()?.let {
                            // The handler is remembered per dispatcher and action, so the card
                            // gets the same instance across recompositions until either of them
                            // changes.
                            remember(dispatcherInlined, it) { ActionTapHandler(dispatcherInlined, it) }
                        }
                    )
                }
            }
            // This closes the trace event opened above. Both calls check isTraceInProgress, so
            // tracing adds no work when it is off.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
