/*
 * Bottom-floating sheet that lists comment actions under an optional header. showOptions turns the
 * header and items into SocialFeedCommentOptionRow rows for a single-section adapter. Taps on
 * option rows give haptic feedback and then ask the presenter for a delete confirmation, the
 * report type list or a chosen report type.
 */
package com.gardator.modules.social.feed.view

import com.synedor.extensions.isHidden

import com.synedor.extensions.setHidden

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialFeedCommentOptionsFragmentBinding
import com.gardator.modules.social.feed.presenter.SocialFeedCommentOptionsPresenter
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
import com.synedor.extensions.isHidden
import com.gardator.modules.social.extension.presenter

class SocialFeedCommentOptionsFragment : PresenterFragment<SocialFeedCommentOptionsPresenter>(R.layout.social_feed_comment_options_fragment),
    ISocialFeedCommentOptionsView {
    /**
     * Adapter row types: header wraps the optional header item, and option wraps an item plus
     * whether its separator is hidden.
     */
    sealed class SocialFeedCommentOptionRow {
        data class header(val item: SocialOptionHeaderItem) : SocialFeedCommentOptionRow()
        data class option(val item: SocialOptionItem, val hideSeparator: Boolean) : SocialFeedCommentOptionRow()
    }

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    /**
     * Set in onViewCreated; calling setLoadingVisible before that throws, because the getters
     * below read this binding.
     */
    private lateinit var binding: SocialFeedCommentOptionsFragmentBinding
    private val hapticFeedback = HapticFeedbackBehavior()

    private val recyclerView: RecyclerView
        get() = binding.socialFeedCommentOptionsRecyclerView

    private val loadingView: View
        get() = binding.loadingView

    /**
     * setHidden takes a hidden flag, so the visibility argument is inverted.
     */
    override fun setLoadingVisible(visible: Boolean) {
        loadingView.setHidden(!visible)
    }

    /**
     * Built on first use. The first lambda picks the cell class and layout for each row type. The
     * second fills a cell only if it has the expected class. The third always returns the header
     * cell resource, and the fourth does nothing.
     */
    val adapter by lazy {
        CustomizableSectionRecyclerViewAdapter<SocialFeedCommentOptionRow, Any?>(
            { itemType ->
                when (itemType) {
                    is SocialFeedCommentOptionRow.header -> CustomizableCellResource(SocialOptionHeaderCell::class.java, R.layout.social_option_header_cell)
                    is SocialFeedCommentOptionRow.option -> CustomizableCellResource(SocialOptionCell::class.java, R.layout.social_option_cell)
                }
            },
            { cell, itemType, _ ->
                when (itemType) {
                    is SocialFeedCommentOptionRow.header ->
                        if (cell is SocialOptionHeaderCell) cell.setItem(itemType.item)
                    is SocialFeedCommentOptionRow.option ->
                        if (cell is SocialOptionCell) cell.bindWithSeparator(itemType.item, itemType.hideSeparator)
                }
            },
            { CustomizableCellResource(SocialOptionHeaderCell::class.java, R.layout.social_option_header_cell) },
            { _, _, _ -> }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = SocialFeedCommentOptionsFragmentBinding.bind(view)

        adapter.attachRecyclerView(recyclerView)
        // Header rows ignore taps. Option rows vibrate before they dispatch, and option types
        // other than delete and report do nothing.
        adapter.setCellClickListener { itemType, _ ->
            if (itemType is SocialFeedCommentOptionRow.option) {
                hapticFeedback.performLongPressFeedback()

                when (val type = itemType.item.type) {
                    is SocialOptionType.delete -> presenter.showDeleteConfirmation()
                    is SocialOptionType.report ->
                        when (type.reportType) {
                            // The generic report type opens the report type list; any specific
                            // report type is passed straight to the presenter.
                            SocialOptionReportType.report -> presenter.showReportTypes()
                            else -> presenter.onReportTypeSelected(type.reportType)
                        }
                    else -> Unit
                }
            }
        }
    }

    override fun showOptions(header: SocialOptionHeaderItem?, items: List<SocialOptionItem>) {
        val sectionItems = ArrayList<SocialFeedCommentOptionRow>()

        header?.let {
            sectionItems.add(SocialFeedCommentOptionRow.header(it))
        }

        // An option hides its separator when it equals the last item, so a header and three items
        // give header, option, option, and an option with no separator. Any earlier item equal to
        // the last one also hides its separator. An empty list adds no options and never calls
        // last().
        items.forEach {
            sectionItems.add(SocialFeedCommentOptionRow.option(it, items.last() == it))
        }

        // All rows go into one section, with a null header and Unit as its third value.
        adapter.sections = (listOf(CustomizableSectionData(null, sectionItems, Unit)))
    }
}
