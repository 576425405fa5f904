/*
 * Shows a tenant's matches as one recycler section and rebuilds its rows whenever the presenter
 * pushes a new filter, matches state or weather state. Each setter ignores a value equal to the
 * one it already holds, stores the new one and calls reload. Reload turns the held values into an
 * ordered list of TenantDetailMatchesRow items for the adapter. The adapter maps each row to a
 * cell class and layout, then configures the cell and wires its callbacks to presenter methods,
 * many of them with haptic feedback. Nothing is listed until setState has run once, and content
 * animation is armed by setFilters or by leaving loading, then fired and disarmed in setState.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.gardator.R
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailMatchItemsState
import com.gardator.modules.tenant.model.TenantDetailMatchesState
import com.gardator.modules.tenant.model.TenantDetailWeatherState
import com.gardator.modules.tenant.presenter.TenantDetailMatchesPresenter
import com.gardator.modules.tenant.view.cells.TenantDetailFilterCell
import com.gardator.modules.tenant.view.cells.TenantDetailFilterCompleteDayCell
import com.gardator.modules.tenant.view.cells.TenantDetailMatchCell
import com.gardator.modules.tenant.view.cells.TenantDetailMatchProposalCell
import com.gardator.modules.tenant.view.cells.TenantDetailNoVisibleMatchesCell
import com.gardator.modules.tenant.view.cells.TenantDetailPrivateCell
import com.gardator.modules.tenant.view.cells.TenantDetailTenantInfoCell
import com.gardator.modules.tenant.view.cells.TenantDetailWeatherCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.recyclerview.headers.TitleTableViewHeader
import com.synedor.extensions.dpToPixel

class TenantDetailMatchesFragment : PresenterFragment<TenantDetailMatchesPresenter>(R.layout.tenant_detail_matches_fragment), ITenantDetailMatchesView {

	@BindView(R.id.recycler_view)
	lateinit var recyclerView: RecyclerView

	/**
	 * Built on first access, which happens in onViewCreated. The first lambda picks a cell class
	 * and layout per row, and the second binds that cell. The last two give every section the
	 * offset cell layout and leave it unbound.
	 */
	private val adapter by lazy {
		CustomizableSectionRecyclerViewAdapter<TenantDetailMatchesRow, String>(
			{ row ->
				when (row) {
					is TenantDetailMatchesRow.filter -> {
						if (filter?.showCompleteDayCell == true) {
							CustomizableCellResource(TenantDetailFilterCompleteDayCell::class.java, R.layout.tenant_detail_filter_complete_day_cell)
						} else {
							CustomizableCellResource(TenantDetailFilterCell::class.java, R.layout.tenant_detail_filter_cell)
						}
					}
					is TenantDetailMatchesRow.title -> if (row.isTime) CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.tenant_detail_title_time_cell) else CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.tenant_detail_title_cell)
					is TenantDetailMatchesRow.match -> CustomizableCellResource(TenantDetailMatchCell::class.java, R.layout.tenant_detail_match_cell)
					is TenantDetailMatchesRow.proposal -> CustomizableCellResource(TenantDetailMatchProposalCell::class.java, R.layout.tenant_detail_match_proposal_cell)
					is TenantDetailMatchesRow.weather -> CustomizableCellResource(TenantDetailWeatherCell::class.java, R.layout.tenant_detail_weather_cell)
					is TenantDetailMatchesRow.tenantInfo -> CustomizableCellResource(TenantDetailTenantInfoCell::class.java, R.layout.tenant_detail_tenant_info_cell)
					is TenantDetailMatchesRow.loading -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_loading_cell)
					is TenantDetailMatchesRow.empty -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_matches_empty_cell)
					is TenantDetailMatchesRow.noVisibleMatches -> CustomizableCellResource(TenantDetailNoVisibleMatchesCell::class.java, R.layout.tenant_detail_no_visible_matches_cell)
					is TenantDetailMatchesRow.tenantPrivate -> CustomizableCellResource(TenantDetailPrivateCell::class.java, R.layout.tenant_detail_private_cell)
				}
			},
			{ cell, row, _ ->
				when (row) {
					is TenantDetailMatchesRow.filter -> {
						if (filter?.showCompleteDayCell == true) {
							// A failed cast returns from the bind lambda only, leaving this cell
							// unconfigured while the other rows still bind.
							val filterCell = cell as? TenantDetailFilterCompleteDayCell ?: return@CustomizableSectionRecyclerViewAdapter
							filterCell.configure(row.filter)

							filterCell.onSelectSport = {
								requirePresenter().changeSport()
								this.hapticFeedbackBehavior.notifySelection()
							}
							filterCell.onSelectTimeFilter = { timeFilter ->
								requirePresenter().changeFilteredDateTime(timeFilter)
								this.hapticFeedbackBehavior.notifySelection()
							}
							// Changing the day is the one filter action here that gives no haptic
							// feedback.
							filterCell.onSelectDay = { originalDay ->
								requirePresenter().changeDay(originalDay)
							}
							filterCell.onShowAllHours = { showAll ->
								requirePresenter().showAllHours(showAll)
								this.hapticFeedbackBehavior.notifySelection()
							}
						} else {
							val filterCell = cell as? TenantDetailFilterCell ?: return@CustomizableSectionRecyclerViewAdapter
							filterCell.configure(row.filter)

							filterCell.onSelectSport = {
								requirePresenter().changeSport()
								this.hapticFeedbackBehavior.notifySelection()
							}
							filterCell.onSelectDateTime = {
								requirePresenter().changeDateTime()
								this.hapticFeedbackBehavior.notifySelection()
							}
							filterCell.onSelectTimeFilter = { timeFilter ->
								requirePresenter().changeFilteredDateTime(timeFilter)
								this.hapticFeedbackBehavior.notifySelection()
							}
							// Forwards both offsets unchanged, so the presenter decides how
							// minutes and days combine.
							filterCell.onMoveDateTime = { minutes, numberOfDays ->
								requirePresenter().moveDateTime(minutes, numberOfDays)
								this.hapticFeedbackBehavior.notifySelection()
							}
						}

					}
					is TenantDetailMatchesRow.title -> {
						cell as? TitleTableViewHeader ?: return@CustomizableSectionRecyclerViewAdapter
						cell.configure(row.name)
					}
					is TenantDetailMatchesRow.match -> {
						cell as? TenantDetailMatchCell ?: return@CustomizableSectionRecyclerViewAdapter
						cell.configure(row.match)
						// Set from the row's last flag, which reload computes so that only the
						// final row of a match group carries it.
						cell.lastCell = row.last
						cell.onSelect = { match, player ->
							requirePresenter().select(match, player)
							this.hapticFeedbackBehavior.notifySelection()
						}
					}
					is TenantDetailMatchesRow.proposal -> {
						cell as? TenantDetailMatchProposalCell ?: return@CustomizableSectionRecyclerViewAdapter
						cell.configure(row.proposal)
						cell.lastCell = row.last
						cell.onSelect = { proposal ->
							requirePresenter().select(proposal)
							this.hapticFeedbackBehavior.notifySelection()
						}
					}
					is TenantDetailMatchesRow.weather -> {
						cell as? TenantDetailWeatherCell ?: return@CustomizableSectionRecyclerViewAdapter
						cell.configure(row.state)
					}
					is TenantDetailMatchesRow.tenantInfo -> {
						cell as? TenantDetailTenantInfoCell ?: return@CustomizableSectionRecyclerViewAdapter
						cell.configure(row.info)
						cell.onSelectDirections = {
							requirePresenter().openExternalMaps()
						}
						cell.onSelectPhone = {
							requirePresenter().makeCall()
						}
						cell.onSelectWebsite = {
							requirePresenter().openWebUrl()
						}
						cell.onSelectLinkAccount = {
							requirePresenter().linkAccount()
						}
					}
					is TenantDetailMatchesRow.loading -> {
					}
					is TenantDetailMatchesRow.empty -> {
					}
					is TenantDetailMatchesRow.noVisibleMatches -> {
						cell as? TenantDetailNoVisibleMatchesCell ?: return@CustomizableSectionRecyclerViewAdapter
						cell.onSelectShowOtherTenants = {
							requirePresenter().openMatchesTab()
						}
					}
					is TenantDetailMatchesRow.tenantPrivate -> {
						cell as? TenantDetailPrivateCell ?: return@CustomizableSectionRecyclerViewAdapter
						cell.onSelectLinkAccount = {
							requirePresenter().linkAccount()
						}
					}
				}
			},
			{ _ ->
				CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_offset_cell)
			},
			{ _, _, _ ->
			}
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Reading adapter here creates it, and the recycler view must be bound before then, since
		// the adapter is handed this view.
		this.adapter.recyclerView = this.recyclerView
		this.animationBehavior.setContentView(this.recyclerView)
	}

	// region ITenantDetailMatchesView

	private var filter: TenantDetailFilter? = null

	/**
	 * Reloads, then arms the content animation so that the next setState plays it. The animation
	 * is not started here.
	 */
	override fun setFilters(filters: TenantDetailFilter) {
		if (filters == this.filter) {
			return
		}

		this.filter = filters
		this.reload()

		// Position 1 is the row after the first one, and its bottom edge is where the animation
		// should start. If that holder is not laid out yet, for example on the first filter before
		// any rows exist, the offset falls back to 400.dpToPixel().
		val firstCell = this.recyclerView.findViewHolderForAdapterPosition(1)
		val listYStart = firstCell?.itemView?.bottom ?: 400.dpToPixel()
		animationBehavior.animationStartOffset = listYStart
		animationBehavior.enabled = true
	}

	private var state: TenantDetailMatchesState? = null

	/**
	 * Reloads and then always calls animate. The animation only plays if it was armed here or by
	 * an earlier setFilters, and it is disarmed at the end either way.
	 */
	override fun setState(state: TenantDetailMatchesState) {
		if (state == this.state) {
			return
		}

		val prevState = this.state
		this.state = state
		this.reload()

		// This fires only when the previous state was loading and the new matches differ. On the
		// first call prevState is null, so nothing is armed here.
		if (prevState?.matches == TenantDetailMatchItemsState.loading && state.matches != prevState?.matches) {
			this.animationBehavior.enabled = true
		}

		this.animationBehavior.animate()

		this.animationBehavior.enabled = false
	}

	/**
	 * Starts as loading, so a weather row is listed from the first reload onward.
	 */
	private var weatherState: TenantDetailWeatherState = TenantDetailWeatherState.loading

	override fun setWeatherState(weatherState: TenantDetailWeatherState) {
		if (weatherState == this.weatherState) {
			return
		}

		this.weatherState = weatherState
		this.reload()
	}

	// endregion

	// region Private

	private fun reload() {
		// Returns before setState has stored a state, so filter or weather updates that come first
		// are only held until then.
		val state = this.state ?: return

		val newRows = mutableListOf<TenantDetailMatchesRow>()

		// A private tenant that is not linked shows only the private row, followed by the tenant
		// info row.
		if (state.tenantInfo.isPrivate && !state.tenantInfo.isLinked) {
			newRows.add(TenantDetailMatchesRow.tenantPrivate)
		} else {
			val noVisibleMatches = state.matches == TenantDetailMatchItemsState.noVisibleMatches

			// The filter row is left out when no filter has been set or when the state reports no
			// visible matches.
			filter?.let { if (!noVisibleMatches) { newRows.add(TenantDetailMatchesRow.filter(it)) } }

			when (state.matches) {
				TenantDetailMatchItemsState.loading -> newRows.add(TenantDetailMatchesRow.loading)
				is TenantDetailMatchItemsState.loaded -> {
					if (state.matches.matchGroups.isEmpty()) newRows.add(TenantDetailMatchesRow.empty)
					else {
						// This is the title of the selected time filter, or null if none is
						// selected. Groups whose time equals it get no title row.
						val timeFilter = this.filter?.times?.firstOrNull { it.selected }
						val firstMatchGroup = state.matches.matchGroups.firstOrNull()

						// An empty row goes ahead of the groups whenever the first group's time
						// differs from the selected title. For example, if "18:00" is selected and
						// the first group is "19:00", the list runs empty, title "19:00", then
						// that group's matches.
						if (firstMatchGroup?.time != timeFilter?.title) { newRows.add(TenantDetailMatchesRow.empty) }

						state.matches.matchGroups.forEach { matchGroup ->
							if (matchGroup.time != timeFilter?.title) {
								newRows.add(TenantDetailMatchesRow.title(matchGroup.time, true))
							}

							// A match is flagged last only when its group has no proposals, so the
							// flag lands on the group's final row. Because the check uses
							// equality, a match equal to the last one is flagged as well.
							val last = if (matchGroup.proposals.isEmpty()) matchGroup.matches.lastOrNull() else null
							newRows.addAll(matchGroup.matches.map { TenantDetailMatchesRow.match(it, last == it) })

							val lastProposal = matchGroup.proposals.lastOrNull()
							// The last proposal is picked by equality in the same way.
							newRows.addAll(matchGroup.proposals.map { TenantDetailMatchesRow.proposal(it, lastProposal == it) })
						}
					}
				}
				TenantDetailMatchItemsState.noVisibleMatches -> newRows.add(TenantDetailMatchesRow.noVisibleMatches)
			}

			// Weather follows the match rows in every branch except the private one.
			newRows.add(TenantDetailMatchesRow.weather(this.weatherState))
		}

		// Tenant info is always the final row, in both the private and the public layout.
		newRows.add(TenantDetailMatchesRow.tenantInfo(state.tenantInfo))

		// Every rebuild replaces the whole list with one section that has an empty title and Unit
		// as its data.
		this.adapter.setSections(listOf(CustomizableSectionData("", newRows, Unit)))
	}

	private val hapticFeedbackBehavior = HapticFeedbackBehavior()
	private val animationBehavior = AnimateViewContentBehavior()

	// endregion
}
