/*
 * Shows a list of actions for a feed post and sends taps on them to the presenter. The presenter
 * calls showOptions or showMoreOptions with option items. Each call wraps the items as option
 * rows, with showMoreOptions first adding a header row built from string resources, and replaces
 * the adapter's only section. The adapter maps each row to a header cell or an option cell and
 * binds it, and handleRowClick turns the tapped option's type into a presenter call. The adapter
 * is attached in onViewCreated, after onCreateView has set the binding that getRecyclerView reads.
 */
package com.gardator.modules.social.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedPostOptionsFragmentBinding
import com.gardator.modules.social.feed.presenter.SocialFeedPostOptionsPresenter
import com.gardator.modules.social.shared.model.SocialOptionHeaderItem
import com.gardator.modules.social.shared.model.SocialOptionItem
import com.gardator.modules.social.shared.model.SocialOptionReportType
import com.gardator.modules.social.shared.model.SocialOptionType
import com.gardator.modules.social.shared.view.SocialOptionCell
import com.gardator.modules.social.shared.view.SocialOptionHeaderCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.extensions.setHidden
import com.gardator.modules.social.extension.presenter

class SocialFeedPostOptionsFragment : PresenterFragment<SocialFeedPostOptionsPresenter>(R.layout.social_feed_post_options_fragment),
    ISocialFeedPostOptionsView {

    /**
     * Null until onCreateView binds the inflated view; until then the accessors below return null
     * and the calls they guard are skipped.
     */
    private var binding: SocialFeedPostOptionsFragmentBinding? = null
    private val hapticFeedback = HapticFeedbackBehavior()

    /**
     * Rows the adapter can hold: a header built from a title and subtitle item, or an option whose
     * hideSeparator flag is set for the last item of the list.
     */
    sealed class SocialFeedPostOptionRow {
        data class header(val item: SocialOptionHeaderItem) : SocialFeedPostOptionRow()
        data class option(val item: SocialOptionItem, val hideSeparator: Boolean) : SocialFeedPostOptionRow()
    }

    /**
     * Lazy, so the adapter is built on first use, whether that is onViewCreated or an earlier
     * presenter call to showOptions.
     */
    val adapter by lazy { createAdapter() }

    /**
     * The section key type is String?, but the sections built in this class all carry a null key,
     * so visible headers come from header rows rather than section headers.
     */
    private fun createAdapter() =
        CustomizableSectionRecyclerViewAdapter<SocialFeedPostOptionRow, String?>(
            cellResolver = ::resolveCellResource,
            cellConfigurator = ::bindCell,
            headerResolver = ::headerCellResource,
            headerConfigurator = ::ignoreSection
        )

    /**
     * Header rows use the same cell class and layout as headerCellResource, so both header paths
     * look alike.
     */
    private fun resolveCellResource(row: SocialFeedPostOptionRow): CustomizableCellResource<*> =
        when (row) {
            is SocialFeedPostOptionRow.header -> CustomizableCellResource(
                cellClass = SocialOptionHeaderCell::class.java,
                layoutId = R.layout.social_option_header_cell
            )
            is SocialFeedPostOptionRow.option -> CustomizableCellResource(
                cellClass = SocialOptionCell::class.java,
                layoutId = R.layout.social_option_cell
            )
        }

    private fun bindCell(
        cell: RecyclerView.ViewHolder,
        row: SocialFeedPostOptionRow,
        @Suppress("UNUSED_PARAMETER") data: CustomizableSectionData<String?, SocialFeedPostOptionRow>
    ) {
        // Each as? cast yields null when the holder is not of the expected cell class, and then
        // nothing is bound.
        when (row) {
            is SocialFeedPostOptionRow.header -> (cell as? SocialOptionHeaderCell)
                ?.setItem(row.item)
            is SocialFeedPostOptionRow.option -> (cell as? SocialOptionCell)
                ?.bindWithSeparator(row.item, row.hideSeparator)
        }
    }

    private fun headerCellResource(@Suppress("UNUSED_PARAMETER") section: String?): CustomizableCellResource<*> =
        CustomizableCellResource(
            cellClass = SocialOptionHeaderCell::class.java,
            layoutId = R.layout.social_option_header_cell
        )

    /**
     * Section headers get no binding because the sections built here have no key to show.
     */
    private fun ignoreSection(
        @Suppress("UNUSED_PARAMETER") holder: RecyclerView.ViewHolder,
        @Suppress("UNUSED_PARAMETER") item: String?,
        @Suppress("UNUSED_PARAMETER") data: CustomizableSectionData<String?, SocialFeedPostOptionRow>
    ) {}

    private fun getContentView(): View? = binding?.optionsLayout

    private fun getRecyclerView(): RecyclerView? = binding?.optionsList

    private fun handleRowClick(
        itemType: SocialFeedPostOptionRow,
        @Suppress("UNUSED_PARAMETER") data: CustomizableSectionData<String?, SocialFeedPostOptionRow>
    ) {
        // Header rows are ignored; only option rows give haptic feedback and act.
        if (itemType is SocialFeedPostOptionRow.option) {
            hapticFeedback.performLongPressFeedback()
            // unfollow, block and any unlisted type give haptic feedback but call nothing.
            when (val type = itemType.item.type) {
                is SocialOptionType.delete -> presenter.showDeleteConfirmation()
                is SocialOptionType.share -> presenter.sharePost()
                is SocialOptionType.unfollow -> Unit
                is SocialOptionType.block -> Unit
                is SocialOptionType.report -> when (val reportType = type.reportType) {
                    // The generic report type opens the list of report reasons; any other report
                    // type is passed to the presenter as the chosen reason.
                    SocialOptionReportType.report -> presenter.showReportOptions()
                    else -> presenter.onReportTypeSelected(reportType)
                }
                else -> Unit
            }
        }
    }

    override fun showOptions(items: List<SocialOptionItem>) {
        val options = mutableListOf<SocialFeedPostOptionRow>()

        for (item in items) {
            // The last item is matched with equals, so an item equal to it is flagged too: for [a,
            // b, a] both a rows hide the separator. On an empty list the loop body never runs, so
            // last() is never called and the section is empty.
            val isLastObject = items.last() == item
            options.add(SocialFeedPostOptionRow.option(item, isLastObject))
        }

        // Replaces every section with one keyless section, so repeated calls do not stack rows.
        adapter.sections = (listOf(CustomizableSectionData(null, options, Unit)))
    }

    override fun setLoadingVisible(visible: Boolean) {
        // Passes the loading flag as the hidden flag of the options layout.
        getContentView()?.setHidden(visible)
    }

    // Views

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is only set when the superclass returns a view.
        view?.let { binding = SocialFeedPostOptionsFragmentBinding.bind(it) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onCreateView, since getRecyclerView reads the binding; with a null
        // binding a null RecyclerView is passed.
        adapter.attachRecyclerView(getRecyclerView())
        adapter.setCellClickListener { itemType, rowData -> handleRowClick(itemType, rowData) }
    }

    override fun showMoreOptions(items: List<SocialOptionItem>) {
        val options = mutableListOf<SocialFeedPostOptionRow>()
        val header = SocialOptionHeaderItem(
            null,
            getString(R.string.social_feed_post_options_header_title),
            getString(R.string.social_feed_post_options_header_subtitle)
        )
        // The header goes first, so it appears above the options in the same section.
        options.add(SocialFeedPostOptionRow.header(header))

        for (item in items) {
            // Same equals-based last-item check as in showOptions.
            val isLastObject = items.last() == item
            options.add(SocialFeedPostOptionRow.option(item, isLastObject))
        }

        adapter.sections = (listOf(CustomizableSectionData(null, options, Unit)))
    }

    /**
     * The screen opens with the floating-bottom animation, like the report screen.
     */
    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.floatingBottom
}
