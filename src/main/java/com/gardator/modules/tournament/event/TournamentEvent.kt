/*
 * Defines the set of app events the tournament screens can raise, as subclasses of one sealed
 * class that implements IAppEvent. Each subclass is a plain holder for the data that one user
 * action needs, such as the tournament involved, the filter values or the list modes. Because the
 * class is sealed, a `when` over TournamentEvent can cover every case without an else branch. No
 * event holds any state or logic of its own.
 */
package com.gardator.modules.tournament.event

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.modules.tournament.interactor.TournamentListInteractorFilter
import com.gardator.modules.tournament.model.TournamentListMode
import com.gardator.mozart.managers.event.IAppEvent
import com.synedor.core.IView
import java.math.BigDecimal
import java.util.Date

sealed class TournamentEvent : IAppEvent {

    class tournamentDetailAddToCalendar(val tournament: Tournament) : TournamentEvent()

    class tournamentDetailChat(val tournament: Tournament, val userIsPlayer: Boolean) : TournamentEvent()

    class tournamentDetailNotificationRemove(val tournament: Tournament) : TournamentEvent()

    class tournamentDetailNotificationSet(val tournament: Tournament) : TournamentEvent()

    /**
     * This is the only detail event whose tournament may be null, so anything that opens the
     * detail must handle a missing tournament.
     */
    class tournamentDetailOpen(val tournament: Tournament?) : TournamentEvent()

    class tournamentDetailOptions(val tournament: Tournament) : TournamentEvent()

    class tournamentDetailPlayers(val tournament: Tournament) : TournamentEvent()

    class tournamentDetailPoster(val tournament: Tournament) : TournamentEvent()

    /**
     * Carries only a nullable level and no tournament, unlike the other detail events.
     */
    class tournamentDetailRequestSlot(val level: BigDecimal?) : TournamentEvent()

    class tournamentDetailResendConfirmation(val tournament: Tournament) : TournamentEvent()

    class tournamentDetailShare(val tournament: Tournament, val origin: String) : TournamentEvent()

    class tournamentDetailUnregister(val tournament: Tournament) : TournamentEvent()

    /**
     * Carries both the new and the previous filter set, so a receiver can compare them to see what
     * changed when the filter closes.
     */
    class tournamentListFilterClose(val newFilters: TournamentListInteractorFilter, val oldFilters: TournamentListInteractorFilter) :
        TournamentEvent()

    class tournamentListFilterOpen(val mode: TournamentListMode, val publicTournamentsCount: Int, val userTournamentsCount: Int) :
        TournamentEvent()

    /**
     * The sport is required, while the address, tenant, date and genders may each be null when
     * that filter is not set.
     */
    class tournamentListFilterSave(val sportId: SportId, val address: Address?, val tenant: Tenant?, val date: Date?, val genders: List<ActivityGender>?) :
        TournamentEvent()

    class tournamentListModeChange(val fromMode: TournamentListMode, val toMode: TournamentListMode) : TournamentEvent()

    class tournamentListOpen(val tournament: Tournament) : TournamentEvent()

    /**
     * The view is optional and may be null.
     */
    class tournamentPaymentSelectorOpen(
        val tournament: Tournament,
        val registrationType: TournamentRegistrationType,
        val view: IView?,
    ) : TournamentEvent()
}
