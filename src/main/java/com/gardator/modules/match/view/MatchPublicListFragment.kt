/*
 * Shows a sectioned list of public matches whose content and state come from the presenter.
 * onCreateView binds the layout and wires the login, filter, empty-search and warning views to
 * presenter calls. onViewCreated builds the adapter, which picks a cell class and layout for each
 * item and header variant and gives each cell callbacks back to the presenter. The presenter then
 * pushes state through setStatus and setFilterOptions, which switch overlay views and replace the
 * adapter's sections. The view getters force-unwrap binding and setStatus uses the lateinit
 * adapter, so both work only after onCreateView and onViewCreated have run.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchPublicListFragmentBinding
import com.gardator.modules.match.model.MatchPublicListHeaderType
import com.gardator.modules.match.model.MatchPublicListItemType
import com.gardator.modules.match.model.MatchPublicListSection
import com.gardator.modules.match.model.MatchPublicListStatus
import com.gardator.modules.match.presenter.MatchPublicListPresenter
import com.gardator.modules.match.view.cell.MatchPublicListCell
import com.gardator.modules.match.view.cell.MatchPublicListHeaderView
import com.gardator.modules.match.view.cell.MatchPublicListInfoCell
import com.gardator.modules.match.view.cell.MatchPublicListInvisibleHeaderView
import com.gardator.modules.match.view.cell.MatchPublicListNoResultsCell
import com.gardator.modules.match.view.cell.MatchPublicListPaginationCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class MatchPublicListFragment: PresenterFragment<MatchPublicListPresenter>(R.layout.match_public_list_fragment), IMatchPublicListView {
	/**
	 * Assigned in onCreateView; every view getter below uses !! on it, so reading one before
	 * binding throws.
	 */
	private var binding: MatchPublicListFragmentBinding? = null
	val hapticFeedbackBehavior = HapticFeedbackBehavior(this)
	/**
	 * Built when the fragment is constructed, before any view exists; it is attached to the
	 * toolbar once the binding is set.
	 */
	private val closeButton = GardatorToolbarButton(R.drawable.navigation_close_24, this::closePressed)

	private val tableView: RecyclerView
		get() = binding!!.recyclerView

	private val loadingView: View
		get() = binding!!.activityListLoadingView

	private val requireLoginView: View
		get() = binding!!.activityListLoginRequiredView

	private val noDataView: View
		get() = binding!!.activityListEmptyResultsView

	private val filterButton: View
		get() = binding!!.activityListFilterButtonView

	private val filterBadgeView: View
		get() = binding!!.matchListFilterBadge

	private val warningViewContainer: View
		get() = binding!!.activityListWarningContainer

	private val toolbar: GardatorToolbar
		get() = binding!!.toolbar

	/**
	 * Assigned in onViewCreated; a setStatus call before that throws because the property is still
	 * uninitialized.
	 */
	lateinit var adapter: CustomizableSectionRecyclerViewAdapter<MatchPublicListItemTypeViewModel, MatchPublicListHeaderType>


	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// If the superclass returns no view, nothing is bound and the click listeners and toolbar
		// are left unset.
		val view = super.onCreateView(inflater, container, savedInstanceState)

		view?.let {
			binding = MatchPublicListFragmentBinding.bind(it)

			binding?.activityListLoginButton?.setOnClickListener { showLogin() }
			binding?.activityListFilterButtonView?.setOnClickListener { showFilters() }
			binding?.activityListEmptySearchButton?.setOnClickListener { showFilters() }
			binding?.activityListWarningContainer?.setOnClickListener { presenter.locate() }

			// The toolbar getter reads binding, so this must stay after the bind call above.
			toolbar.rightActions = listOf(closeButton)
		}

		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The adapter maps each item variant to a cell class and layout, then fills the cell from
		// its view model; headers get the same two steps.
		this.adapter = CustomizableSectionRecyclerViewAdapter<MatchPublicListItemTypeViewModel, MatchPublicListHeaderType>(
			cellTypeForItem = {
				when (it.item) {
					is MatchPublicListItemType.pagination -> {
						CustomizableCellResource(
							cellClass = MatchPublicListPaginationCell::class.java,
							layoutId = R.layout.match_public_list_pagination_cell
						)
					}
					is MatchPublicListItemType.info -> {
						CustomizableCellResource(
							cellClass = MatchPublicListInfoCell::class.java,
							layoutId = R.layout.match_public_list_info_cell
						)
					}
					is MatchPublicListItemType.noResults -> {
						CustomizableCellResource(
							cellClass = MatchPublicListNoResultsCell::class.java,
							layoutId = R.layout.match_public_list_no_results_cell
						)
					}
					is MatchPublicListItemType.match -> {
						CustomizableCellResource(
							cellClass = MatchPublicListCell::class.java,
							layoutId = R.layout.match_public_list_cell
						)
					}
				}
			},
			configureCell = { cell, viewModel, data ->
				val section = (data.data as? MatchPublicListSection)
					?: return@CustomizableSectionRecyclerViewAdapter

				when (val item = viewModel.item) {
					is MatchPublicListItemType.match -> {
						// Each branch checks the cell class before use; on a mismatch the row
						// stays unconfigured instead of throwing. A missing MatchPublicListSection
						// in data.data also skips configuration, although mapResultsToItems always
						// stores one there.
						if (cell !is MatchPublicListCell) return@CustomizableSectionRecyclerViewAdapter
						cell.configure(item.item)

						// The callback captures this row's match and section so the presenter
						// knows where the tap came from; the middle argument is ignored.
						cell.playerCallback = { team, _, position ->
							presenter.selectPlayer(item.item, team, position, section)
						}
					}
					is MatchPublicListItemType.pagination -> {
						if (cell !is MatchPublicListPaginationCell) return@CustomizableSectionRecyclerViewAdapter
						// Callbacks are reassigned on every bind, so a recycled cell always
						// targets the section it currently shows.
						cell.loadMoreCallback = { presenter.loadNextPage(section) }
						cell.configure(isLoading = item.isLoading)
					}
					is MatchPublicListItemType.info -> {
						if (cell !is MatchPublicListInfoCell) return@CustomizableSectionRecyclerViewAdapter
						cell.configure(
							title = item.title,
							message = item.message
						)
					}
					is MatchPublicListItemType.noResults -> {
						if (cell !is MatchPublicListNoResultsCell) return@CustomizableSectionRecyclerViewAdapter
						cell.configure(message = item.message)
					}
				}
			},
			cellTypeForSection = {
				when (it) {
					is MatchPublicListHeaderType.promoted -> {
						// Promoted sections get a header view that the configure step below leaves
						// untouched.
						CustomizableCellResource(
							cellClass = MatchPublicListInvisibleHeaderView::class.java,
							layoutId = R.layout.match_public_list_header_invisible_view
						)
					}
					is MatchPublicListHeaderType.colapsable -> {
						CustomizableCellResource(
							cellClass = MatchPublicListHeaderView::class.java,
							layoutId = R.layout.match_public_list_header_view
						)
					}
				}
			},
			configureSectionCell = { cell, headerType, data ->
				if (headerType == null) return@CustomizableSectionRecyclerViewAdapter
				val sectionData = (data.data as? MatchPublicListSection)
					?: return@CustomizableSectionRecyclerViewAdapter

				when (headerType) {
					is MatchPublicListHeaderType.promoted -> {
						// Do nothing for invisible header
					}
					is MatchPublicListHeaderType.colapsable -> {
						if (cell !is MatchPublicListHeaderView) return@CustomizableSectionRecyclerViewAdapter
						cell.configure(
							title = headerType.title,
							collapsed = headerType.collapsed,
							availableTimes = headerType.availableTimes,
							otherTimes = headerType.otherTimes,
							selectedTime = headerType.selectedTime
						)

						// Both header callbacks pass the whole section, so the presenter decides
						// how collapse and time filters change it.
						cell.selectCallback = {
							presenter.toggle(sectionData)
						}

						cell.toggleTimeCallback = {
							presenter.toggleFilterTime(sectionData, it)
						}
					}
				}
			}
		)

		adapter.recyclerView = tableView

		// Only match rows respond to taps: haptic feedback first, then the presenter gets the
		// match with its section.
		adapter.onDidSelectItem = onDidSelectItem@{ viewModel, data ->
			val item = viewModel.item
			if (item is MatchPublicListItemType.match) {
				val section = (data.data as? MatchPublicListSection)
					?: return@onDidSelectItem

				hapticFeedbackBehavior.performVirtualKeyFeedback()
				presenter.selectMatch(item.item, section)
			}
		}

		// Identity strings let the adapter diff old and new sections. For example, match id 42 in
		// section 1 gives "1-42", while a pagination row at row 5 of section 1 gives
		// "1-5-pagination".
		adapter.diffingItemIdentity = {
			when (it) {
				is MatchPublicListItemTypeViewModel -> {
					when (val item = it.item) {
						is MatchPublicListItemType.match -> {
							"${it.sectionIndex}-${item.item.id}"
						}
						is MatchPublicListItemType.pagination -> {
							"${it.sectionIndex}-${it.rowIndex}-pagination"
						}
						is MatchPublicListItemType.info -> {
							"${it.sectionIndex}-info"
						}
						is MatchPublicListItemType.noResults -> {
							"${it.sectionIndex}-noResults"
						}
					}
				}
				is MatchPublicListSection -> {
					// A section is identified by "promoted" or by its header title; any other
					// header yields an empty string.
					when (val header = it.header) {
						is MatchPublicListHeaderType.promoted -> { "promoted" }
						is MatchPublicListHeaderType.colapsable -> { header.title }
						else -> { "" }
					}
				}

				else -> ""
			}
		}

		filterButton.applyShadow(ShadowStyle.medium)
	}

	private fun showLogin() {
		hapticFeedbackBehavior.performVirtualKeyFeedback()
		presenter.showLogin()
	}

	private fun showFilters() {
		hapticFeedbackBehavior.performVirtualKeyFeedback()
		presenter.showFilters()
	}

	/**
	 * Every overlay is hidden first, so each status shows only its own views; an unmatched status
	 * leaves all of them hidden and the sections as they were.
	 */
	override fun setStatus(status: MatchPublicListStatus) {
		loadingView.setHidden(true)
		noDataView.setHidden(true)
		requireLoginView.setHidden(true)
		filterButton.setHidden(true)
		warningViewContainer.setHidden(true)

		when (status) {
			is MatchPublicListStatus.results -> {
				// The empty view appears only when there are no sections at all: zero sections
				// shows it, one or more hides it.
				noDataView.setHidden(status.sections.isNotEmpty())
				adapter.sections = status.sections.mapIndexed(this::mapResultsToItems)
				filterButton.setHidden(false)

				// The warning appears only when results use the default coordinate; tapping it
				// calls presenter.locate().
				warningViewContainer.setHidden(!status.isDefaultCoordinate)
			}
			MatchPublicListStatus.loading -> {
				loadingView.setHidden(false)
				adapter.sections = emptyList()
				filterButton.setHidden(false)
			}
			MatchPublicListStatus.requiresLogin -> {
				requireLoginView.setHidden(false)
				adapter.sections = emptyList()
			}
			else -> {
			}
		}
	}

	override fun setFilterOptions(count: Int) {
		// The badge is hidden for zero or negative counts and shown for any positive count.
		filterBadgeView.setHidden(count <=0)
	}

	/**
	 * index is the section's position; the inner lambda's sectionIndex is in fact the row
	 * position. A section at index 2 with three items yields view models (2,0), (2,1) and (2,2).
	 * data keeps the section so cell callbacks can recover it.
	 */
	private fun mapResultsToItems(
		index: Int,
		section: MatchPublicListSection
	): CustomizableSectionData<MatchPublicListHeaderType, MatchPublicListItemTypeViewModel> {
		val items = section.items.mapIndexed { sectionIndex, matchPublicListItemType ->
			MatchPublicListItemTypeViewModel(
				sectionIndex = index,
				rowIndex = sectionIndex,
				item = matchPublicListItemType
			)
		}

		return CustomizableSectionData<MatchPublicListHeaderType, MatchPublicListItemTypeViewModel>(
			header = section.header,
			data = section,
			items = items
		)
	}

	private fun closePressed() {
		// Sends back navigation to the host activity; when the fragment is detached, activity is
		// null and nothing happens.
		activity?.onBackPressedDispatcher?.onBackPressed()
	}
}
