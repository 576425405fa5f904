/*
 * Handles the chat and calendar taps on the match detail screen by reading the current match from
 * the interactor and handing the work to platform services. A chat tap asks the external intent
 * provider for a message intent for the match and shows it through the navigation manager. A
 * calendar tap builds a CalendarEventItem from the match, its tenant and a sport name taken from
 * configuration, then passes it to the outgoing manager. The presenter is never used, so nothing
 * is dispatched back into the view state.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.synedor.utils.getFormattedString

import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.matchLink
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatActionResult
import com.gardator.modules.match.model.detail.MatchDetailCalendarChatViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.CalendarEventItem
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.Context

class MatchDetailCalendarChatNavigatorMiddleware(private val interactor: MatchDetailInteractor,
                                                 private val externalIntentProvider: MatchIntentProvider.External,
                                                 private val navigationManager: INavigationManager,
                                                 private val configurationService: IConfigurationService,
                                                 private val outgoingManager: IOutgoingManager): MVIMiddleware<MatchDetailCalendarChatStatus,MatchDetailCalendarChatViewAction,MatchDetailCalendarChatActionResult>(){

    /**
     * Both branches act only when matchData currently holds a value, so a tap made before a match
     * is loaded does nothing. All other actions go to the else branch and are ignored here.
     */
    override fun onAction(action: MatchDetailCalendarChatViewAction, presenter: MVIPresenter<MatchDetailCalendarChatStatus, MatchDetailCalendarChatViewAction, MatchDetailCalendarChatActionResult>) {

        when(action){
            MatchDetailCalendarChatViewAction.onTapChatButton->{
                // matchMessage may return no intent, and in that case nothing is shown.
                interactor.matchData.value?.let { match ->

                    externalIntentProvider.matchMessage(match.matchId, null)?.let { intent ->

                        navigationManager.show(intent)
                    }
                }
            }
            MatchDetailCalendarChatViewAction.onTapCalendarButton->{
                interactor.matchData.value?.let { match->

                    val configuration = configurationService.configuration

                    val sportData = configuration?.configurationForSport(match.sportId)

                    // Falls back to the raw sport id text when there is no configuration or no
                    // entry for this sport, so the title always has a name in it. For example,
                    // when configuration is null, sportName is match.sportId.value.
                    val sportName = sportData?.name ?: match.sportId.value

                    // Location and coordinate are both null when the match has no tenant. The url
                    // is the in-app match deep link, so the calendar entry can lead back to this
                    // match.
                    CalendarEventItem(title = Context.getFormattedString(R.string.match_calendar_event_title,sportName),id = match.matchId.value,startDate = match.startDate,
                        endDate = match.endDate,location = match.tenant?.name,coordinate = match.tenant?.address?.coordinate,
                        url = AppLink.Module.Match.matchLink(match.matchId)).let {

                        outgoingManager.addToCalendar(it)
                    }
                }
            }
            else -> Unit
        }
    }
}
