/*
 * Converts an IMatchCardEmptyViewItem into the card library's empty-card models. One function
 * builds the content, made of the date, price, duration, location, distance, city and team size.
 * The other builds the props, made of the caller's width and a style picked from the proposal
 * type. Both are stateless and simply pass values through.
 */
package com.gardator.common_utils.views.match_item

import com.synedor.figma.Figma.MatchJoinCard.Model
import com.synedor.figma.Figma.MatchJoinCard.Model.ContentEmpty
import com.synedor.figma.Figma.MatchJoinCard.Model.PropsEmpty
import com.synedor.figma.card.join.createEmptyContent
import com.synedor.figma.card.join.createEmptyProps
import com.synedor.figma.card.join.doubleTeamSize
import com.synedor.figma.card.join.proposalEmptyStyle
import com.synedor.figma.card.join.avatarEmptyStyle
import com.synedor.figma.card.join.singleTeamSize

/**
 * Arguments are passed by position, so their order must follow the parameter order of
 * createEmptyContent.
 */
fun ContentEmpty.Companion.toFigmaContentEmpty(emptyMatchItem: IMatchCardEmptyViewItem) = Model.createEmptyContent(
    emptyMatchItem.formattedDate,
    emptyMatchItem.price,
    emptyMatchItem.durationInMinutes,
    emptyMatchItem.location,
    emptyMatchItem.distanceInKm,
    emptyMatchItem.city,
    when (emptyMatchItem.teamSize) {
        IMatchCardEmptyViewItem.TeamSize.single -> Model.TeamSize.singleTeamSize()
        IMatchCardEmptyViewItem.TeamSize.double -> Model.TeamSize.doubleTeamSize()
    }
)

fun Model.PropsEmpty.Companion.toFigmaPropsEmpty(
    emptyMatchItem: IMatchCardEmptyViewItem,
    width: Model.Width,
): PropsEmpty = Model.createEmptyProps(
    width = width,
    style = when (emptyMatchItem.type) {
        // A suggested match uses the avatar empty style and creating a new match uses the proposal
        // style, and this `when` must also cover every ProposalType.
        IMatchCardEmptyViewItem.ProposalType.suggestedMatch -> Model.EmptyStyle.avatarEmptyStyle()
        IMatchCardEmptyViewItem.ProposalType.createNewMatch -> Model.EmptyStyle.proposalEmptyStyle()
    }
)
