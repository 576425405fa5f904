/*
 * Defines one composable lambda per match-detail section. Each lambda has the shape (LiveData of
 * that section's state, dispatcher for that section's actions) -> Unit and passes both arguments
 * unchanged to a section composable. Some lambdas wrap that call in a Box that adds spacing from
 * the theme's space values. The rest call the composable directly, so their spacing is whatever
 * the callee applies. No lambda here reads the LiveData or calls the dispatcher itself; observing
 * state and sending actions happen inside the section composables.
 */
package com.gardator.modules.match.view.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatViewAction
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonViewAction
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoViewAction
import com.gardator.modules.match.model.detail.MatchDetailInformationViewAction
import com.gardator.modules.match.model.detail.MatchDetailScoreViewAction
import com.gardator.modules.match.model.detail.MatchDetailVisibilityViewAction
import com.gardator.modules.match.model.detail.MatchDetailSpotRequestsViewAction
import com.gardator.modules.match.model.detail.MatchDetailLeagueRescheduleViewAction
import com.gardator.modules.match.view.detail.compose.BottomActions
import com.gardator.modules.match.view.detail.compose.MatchDetailCalendarChatView
import com.gardator.modules.match.view.detail.compose.MatchDetailCancelButton
import com.gardator.modules.match.view.detail.compose.MatchDetailHeaderInfo
import com.gardator.modules.match.view.detail.compose.MatchDetailInformationView
import com.gardator.modules.match.view.detail.compose.MatchDetailLeagueRescheduleView
import com.gardator.modules.match.view.detail.compose.MatchDetailLeagueView
import com.gardator.modules.match.view.detail.compose.MatchDetailLocationView
import com.gardator.modules.match.view.detail.compose.MatchDetailMatchType
import com.gardator.modules.match.view.detail.compose.renderView
import com.gardator.modules.match.view.detail.compose.PaymentSplitInfo
import com.gardator.modules.match.view.detail.compose.scoreSection
import com.gardator.modules.match.view.detail.compose.MatchDetailSpotRequestsView
import com.gardator.modules.match.view.detail.compose.MatchDetailTeams
import com.gardator.modules.match.view.detail.compose.MatchDetailVisibility
import com.gardator.modules.match.view.detail.compose.organizer.MatchDetailOrganizer
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailCancelButtonViewState
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailInformationStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailOrganizerViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitInfoViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailSpotRequestsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailVisibilityStatus
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

/**
 * Adds space16 on the left and right and nothing vertically. The league, visibility, match type,
 * spot requests and teams lambdas repeat this exact wrapping, so a spacing change meant for all
 * six has to be made in each one.
 */
val headerInfoSectionContent: @Composable (LiveData<MatchDetailHeaderInfoStatus>, (MatchDetailHeaderInfoViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16)
	) {
		// The LiveData itself is passed, not a value read from it, so the callee decides when it
		// observes the state.
		MatchDetailHeaderInfo(viewState, dispatcher)
	}
}
/**
 * Same horizontal-only inset as the header info section.
 */
val leagueSectionContent: @Composable (LiveData<MatchDetailLeagueStatus>, (MatchDetailLeagueViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16)
	) {
		MatchDetailLeagueView(viewState, dispatcher)
	}
}
/**
 * Uses the same wrapping as the sections above; only the state, action and composable types
 * differ.
 */
val visibilitySectionContent: @Composable (LiveData<MatchDetailVisibilityStatus>, (MatchDetailVisibilityViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16)
	) {
		MatchDetailVisibility(viewState, dispatcher)
	}
}
/**
 * The dispatcher type is pinned to MatchDetailMatchTypeViewAction, so this lambda can only forward
 * actions of that type.
 */
val matchTypeSectionContent: @Composable (LiveData<MatchDetailMatchTypeStatus>, (MatchDetailMatchTypeViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16)
	) {
		MatchDetailMatchType(viewState, dispatcher)
	}
}
/**
 * The state and action types here come from different packages: the status from viewState and the
 * action from model.detail.
 */
val spotRequestsSectionContent: @Composable (LiveData<MatchDetailSpotRequestsStatus>, (MatchDetailSpotRequestsViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16)
	) {
		MatchDetailSpotRequestsView(viewState, dispatcher)
	}
}
/**
 * This is the last of the six lambdas that use the plain space16 horizontal Box.
 */
val teamsSectionContent: @Composable (LiveData<MatchDetailTeamsStatus>, (MatchDetailTeamsViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16)
	) {
		MatchDetailTeams(viewState, dispatcher)
	}
}
/**
 * Adds space8 above and below as well as space16 at the sides. It is the only section here with
 * that vertical inset.
 */
val calendarChatSectionContent: @Composable (LiveData<MatchDetailCalendarChatStatus>, (MatchDetailCalendarChatViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16, vertical = space8)
	) {
		MatchDetailCalendarChatView(viewState, dispatcher)
	}
}
/**
 * Chained padding modifiers add their insets together. The result is space16 on both sides, space4
 * on top only, and no bottom padding.
 */
val leagueRescheduleSectionContent: @Composable (LiveData<MatchDetailLeagueRescheduleStatus>, (MatchDetailLeagueRescheduleViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier
			.padding(horizontal = space16)
			.padding(top = space4)
	) {
		MatchDetailLeagueRescheduleView(viewState, dispatcher)
	}
}
/**
 * With vertical also set to space16, the location view gets the same inset on all four sides, the
 * largest vertical padding in this file.
 */
val locationSectionContent: @Composable (LiveData<MatchDetailLocationViewState>, (MatchDetailLocationViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16, vertical = space16)
	) {
		MatchDetailLocationView(viewState, dispatcher)
	}
}
/**
 * There is no Box here, so any padding around the payment split info comes from PaymentSplitInfo
 * itself.
 */
val paymentSplitInfoSectionContent: @Composable (LiveData<MatchDetailPaymentSplitInfoStatus>, (MatchDetailPaymentSplitInfoViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	PaymentSplitInfo(viewState, dispatcher)
}
/**
 * scoreSection is called directly with no wrapper.
 */
val scoreSectionContent: @Composable (LiveData<MatchDetailScoreStatus>, (MatchDetailScoreViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	scoreSection(viewState, dispatcher)
}
/**
 * The more-details state and dispatcher go to renderView unchanged.
 */
val moreDetailsSectionContent: @Composable (LiveData<MatchDetailMoreDetailsStatus>, (MatchDetailMoreDetailsViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	renderView(viewState, dispatcher)
}
/**
 * There is no wrapper, so this view sits flush with its container unless
 * MatchDetailInformationView adds its own spacing.
 */
val informationSectionContent: @Composable (LiveData<MatchDetailInformationStatus>, (MatchDetailInformationViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	MatchDetailInformationView(viewState, dispatcher)
}
/**
 * MatchDetailOrganizer comes from the organizer subpackage, unlike the other section composables,
 * and is called here with no padding.
 */
val organizerSectionContent: @Composable (LiveData<MatchDetailOrganizerStatus>, (MatchDetailOrganizerViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	MatchDetailOrganizer(viewState, dispatcher)
}
/**
 * Adds space16 at the sides and space12 above and below, so the cancel button sits further from
 * its neighbours vertically than the calendar chat view does.
 */
val cancelButtonSectionContent: @Composable (LiveData<MatchDetailCancelButtonViewState>, (MatchDetailCancelButtonViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	Box(
		Modifier.padding(horizontal = space16, vertical = space12)
	) {
		MatchDetailCancelButton(viewState, dispatcher)
	}
}
/**
 * Both the state and action types for the bottom actions come from the viewState package.
 * BottomActions receives them without any padding applied here.
 */
val bottomActionsSectionContent: @Composable (LiveData<MatchDetailBottomActionsViewState>, (MatchDetailBottomActionsViewAction) -> Unit) -> Unit = { viewState, dispatcher ->
	BottomActions(viewState, dispatcher)
}
