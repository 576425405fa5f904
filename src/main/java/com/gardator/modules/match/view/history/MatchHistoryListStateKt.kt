/*
 * Extension functions return updated copies of MatchHistoryListState and never mutate it. Most of
 * them act only on Results content and return other content unchanged. The header's load-more
 * state follows the upcoming list, and the footer's follows the past list. The set*Loading
 * functions turn a spinner on, and the page-merging functions replace that load-more state, which
 * clears isLoading again.
 */
package com.gardator.modules.match.view.history

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.results.mapForProfile
import com.gardator.modules.match.view.history.MatchHistoryListResult.MatchesPage

/**
 * This only acts on Results. Under Loading or RequiresLogin the state is returned as is, so no
 * spinner appears.
 */
fun MatchHistoryListState.setFooterLoading(): MatchHistoryListState {
    return when (val c = content) {
        is MatchHistoryListStateContent.Results -> {
            copy(
                content = MatchHistoryListStateContent.Results(
                    state = c.state.copy(
                        footer = c.state.footer.copy(isLoading = true)
                    )
                )
            )
        }

        else -> this
    }
}

fun MatchHistoryListState.setHeaderLoading(): MatchHistoryListState {
    return when (val c = content) {
        is MatchHistoryListStateContent.Results -> {
            copy(
                content = MatchHistoryListStateContent.Results(
                    state = c.state.copy(
                        header = c.state.header.copy(isLoading = true)
                    )
                )
            )
        }

        else -> this
    }
}

/**
 * Clears both spinners. If the content is still Loading, it switches to empty Results with both
 * load-more controls hidden, so isEmpty() then returns true. RequiresLogin is left unchanged.
 */
fun MatchHistoryListState.resetLoading(): MatchHistoryListState {
    return when (val c = content) {
        is MatchHistoryListStateContent.Results -> {
            copy(
                content = MatchHistoryListStateContent.Results(
                    state = c.state.copy(
                        header = c.state.header.copy(isLoading = false),
                        footer = c.state.footer.copy(isLoading = false)
                    )
                )
            )
        }

        is MatchHistoryListStateContent.Loading -> {
            copy(
                content = MatchHistoryListStateContent.Results(
                    state = MatchHistoryListResultsState(
                        itemsUpcoming = emptyList(),
                        itemsPast = emptyList(),
                        header = MatchHistoryListResultsState.LoadMoreState(
                            showLoadMore = false,
                            isLoading = false
                        ),
                        footer = MatchHistoryListResultsState.LoadMoreState(
                            showLoadMore = false,
                            isLoading = false
                        )
                    )
                )
            )
        }

        else -> this
    }
}

fun MatchHistoryListState.withMatches(
    userId: Id?,
    users: List<User>,
    upcoming: MatchesPage,
    past: MatchesPage
): MatchHistoryListState {
    // Without a user id the state is returned unchanged and keeps its current content, for example
    // Loading.
    if (userId == null) return this
    // Every match is mapped to a card with the same users list and userId.
    val itemsUpcoming = upcoming.items.map { it.mapForProfile(users, true, userId, null) }
    val itemsPast = past.items.map { it.mapForProfile(users, true, userId, null) }
    // For example, if upcoming.hasMorePages is true and past.hasMorePages is false, the header
    // shows load-more and the footer does not. Neither shows a spinner.
    val header = MatchHistoryListResultsState.LoadMoreState(upcoming.hasMorePages, false)
    val footer =
        MatchHistoryListResultsState.LoadMoreState(past.hasMorePages, false)
    val state = MatchHistoryListResultsState(itemsUpcoming, itemsPast, header, footer)
    return copy(content = MatchHistoryListStateContent.Results(state))
}

fun MatchHistoryListState.appendPastPage(
    page: MatchesPage,
    userId: Id,
    users: List<User>
): MatchHistoryListState {
    // Pages that arrive before Results exist are dropped.
    val c = (content as? MatchHistoryListStateContent.Results) ?: return this
    val items = page.items.map { it.mapForProfile(users, true, userId, null) }
    // The new page goes after the existing cards, so [A, B] plus a page [C] gives [A, B, C]. The
    // footer is rebuilt from page.hasMorePages with isLoading false.
    val newPast = c.state.itemsPast + items
    return this.copy(
        content = MatchHistoryListStateContent.Results(
            state = c.state.copy(
                itemsPast = newPast,
                footer = MatchHistoryListResultsState.LoadMoreState(page.hasMorePages, false)
            )
        )
    )
}

fun MatchHistoryListState.prependUpcomingPage(
    page: MatchesPage,
    userId: Id,
    users: List<User>
): MatchHistoryListState {
    // Pages that arrive before Results exist are dropped, as in appendPastPage.
    val c = (content as? MatchHistoryListStateContent.Results) ?: return this
    val items = page.items.map { it.mapForProfile(users, true, userId, null) }
    // The new page goes before the existing cards, so a page [X] with existing [Y, Z] gives [X, Y,
    // Z]. The header is then rebuilt from page.hasMorePages with its spinner off.
    val newUpcoming = items + c.state.itemsUpcoming
    return this.copy(
        content = MatchHistoryListStateContent.Results(
            state = c.state.copy(
                itemsUpcoming = newUpcoming,
                header = MatchHistoryListResultsState.LoadMoreState(page.hasMorePages, false)
            )
        )
    )
}
