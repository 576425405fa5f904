/*
 * Turns tenant detail screen state into analytics events posted to IAppEventManager. The current
 * tenant and sport are read from the interactor, and nothing is posted while a needed one is
 * missing. trackPlayState walks each time group and builds a TrackSection from the group's loaded
 * resources and matches. trackSection remembers that section per date, so an unchanged group is
 * not posted again. trackTimeTable does the same kind of deduplication per origin for filter
 * changes, while the open and sport events post on every call.
 */
package com.gardator.modules.tenant.event

import com.dalsatia.model.config.Sport
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.gardator.modules.tenant.model.TenantDetailPlayMatchState
import com.gardator.modules.tenant.model.TenantDetailPlayResourceState
import com.gardator.modules.tenant.model.TenantDetailPlayState
import com.gardator.modules.tenant.model.TenantDetailResource
import com.gardator.mozart.managers.event.IAppEventManager
import java.util.Date

class TenantDetailAppEventManager constructor(
    private val appEventManager: IAppEventManager,
    private val interactor: TenantDetailInteractor
) {
    /**
     * Last section handled per group date, which trackSection checks to suppress repeat events.
     * Entries are never removed, so the map grows with each distinct date seen.
     */
    private val sections = mutableMapOf<Date, TrackSection>()
    /**
     * Last filters posted per origin string; filters equal to the stored ones are skipped.
     */
    private val filtersByOrigin = mutableMapOf<String, TenantDetailFilter>()

    private val currentTenant: Tenant?
        get() = interactor.tenant.value

    /**
     * Posts an inactive matches event with zero counts. It has no deduplication, so every
     * trackPlayState call with a noVisibleMatches group posts it again.
     */
    private fun sendMatchesEvent(origin: String) {
        val tenant = currentTenant
        val sport = interactor.sport.value
        if (tenant != null && sport != null) {
            appEventManager.post(
                TenantEvent.tenantDetailMatches(
                    tenant = tenant,
                    sport = sport,
                    active = false,
                    matchCount = 0,
                    proposalCount = 0,
                    origin = origin
                )
            )
        }
    }

    private fun trackSection(date: Date, section: TrackSection, origin: String) {
        val tenant = currentTenant ?: return
        val sport = interactor.sport.value ?: return

        // The first section for a date always passes. For example, a second call with the same
        // date, equal resources and matches, and proposals with the same durations returns here
        // without posting.
        val lastSectionTracked = sections[date]
        if (lastSectionTracked?.isSameAs(section) == true) {
            return
        }

        val resources = section.resources
        // Counts only resources that have at least one time slot: three resources, one with empty
        // timeSlots, give resourceCount 2.
        if (resources != null) {
            appEventManager.post(
                TenantEvent.tenantDetailAvailability(
                    tenant = tenant,
                    sport = sport,
                    resourceCount = resources.filter { it.timeSlots.isNotEmpty() }.size,
                    origin = origin
                )
            )
        }
        val matches = section.matches
        val proposals = section.proposals
        // Both lists must be present. noVisibleMatches sections pass nulls, so for them only the
        // availability event can come from here.
        if (matches != null && proposals != null) {
            appEventManager.post(
                TenantEvent.tenantDetailMatches(
                    tenant = tenant,
                    sport = sport,
                    active = true,
                    matchCount = matches.size,
                    proposalCount = proposals.size,
                    origin = origin
                )
            )
        }
        // Stored even when neither event was posted. An early return for a missing tenant or sport
        // stores nothing, so the next call tries again.
        sections[date] = section
    }

    fun changeSport(sport: Sport) {
        appEventManager.post(
            TenantEvent.tenantDetailChangeSport(sport)
        )
    }

    fun trackTimeTable(filters: TenantDetailFilter, origin: String) {
        val tenant = currentTenant ?: return
        // Relies on TenantDetailFilter equality. slots counts all time slots and availableSlots
        // only the enabled ones, so 10 slots with 4 enabled post 10 and 4.
        if (!filters.isLoading && filtersByOrigin[origin] != filters) {
            filtersByOrigin[origin] = filters
            appEventManager.post(
                TenantEvent.tenantDetailTimeTable(
                    tenant = tenant,
                    slots = filters.timeSlots.size,
                    availableSlots = filters.timeSlots.filter { it.enabled }.size,
                    origin = origin,
                    showOnlyAvailableTimeSlots = filters.showOnlyAvailableTimeSlots,
                    showOnlyAvailableCourts = filters.showOnlyAvailableCourts
                )
            )

        }
    }

    /**
     * Fills only the match and leaves the other activity kinds null.
     */
    fun openMatch(match: Match) {
        val tenant = currentTenant ?: return
        appEventManager.post(
            TenantEvent.tenantDetailOpenActivity(
                tenant = tenant,
                match = match,
                tournament = null,
                lesson = null,
                playerActivity = null
            )
        )
    }

    fun trackPriorityAlertWizardStarted() {
        // Posted without any tenant check.
        appEventManager.post(TenantEvent.createPriorityAlertWizardStarted)
    }

    fun openProposal(proposal: MatchProposal) {
        val tenant = currentTenant ?: return
        appEventManager.post(
            TenantEvent.tenantDetailOpenProposal(
                tenant = tenant,
                proposal = proposal
            )
        )
    }

    /**
     * Resources are used only when loaded; otherwise they are null, which suppresses the
     * availability event. Match states other than loaded and noVisibleMatches post nothing and
     * leave that date's stored section unchanged.
     */
    fun trackPlayState(state: TenantDetailPlayState) {
        state.timeGroups.forEach { group ->
            val resources = when (val resourcesState = group.resources) {
                is TenantDetailPlayResourceState.loaded -> resourcesState.state.resources
                else -> null
            }

            val matchState = group.matches
            when (matchState) {
                is TenantDetailPlayMatchState.loaded -> {
                    trackSection(
                        date = group.date,
                        section = TrackSection(
                            resources = resources,
                            matches = matchState.matches,
                            proposals = matchState.proposals
                        ),
                        origin = "Play"
                    )
                }

                is TenantDetailPlayMatchState.noVisibleMatches -> {
                    trackSection(
                        date = group.date,
                        section = TrackSection(
                            resources = resources,
                            matches = null,
                            proposals = null
                        ),
                        origin = "Play"
                    )
                    // Runs after trackSection even when the section was deduplicated.
                    sendMatchesEvent("Play")
                }

                else -> {
                }
            }
        }
    }

    /**
     * Snapshot of one time group used for deduplication, where a null list means that part was not
     * loaded or not visible. Resources and matches compare as whole lists, so a change in order
     * counts as a change.
     */
    private data class TrackSection(
        val resources: List<TenantDetailResource>?,
        val matches: List<TenantDetailMatchItem>?,
        val proposals: List<TenantDetailMatchProposalItem>?
    ) {
        // Proposals are compared only by their durations, not by full equality
        fun isSameAs(other: TrackSection) = resources == other.resources &&
                matches == other.matches &&
                proposals?.map { it.durationInMinutes } == other.proposals?.map { it.durationInMinutes }
    }
}
