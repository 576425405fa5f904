/*
 * Renders the voucher wallet as a sectioned list: an info cell, offers, a separator, the user's
 * vouchers and an add button, all built from the presenter's two lists. setItems turns the lists
 * into five fixed sections, tags each item with its section and row position, and hands them to
 * the adapter. The adapter then calls back into cellResourceFor, bindCell and the header functions
 * to create and fill views. Taps on offers and on the add button reach the presenter after haptic
 * feedback.
 */
package com.gardator.modules.voucher.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.gardator.modules.voucher.model.VoucherListItem
import com.gardator.modules.voucher.model.VoucherListItemType
import com.gardator.modules.voucher.model.VoucherListItemType.info
import com.gardator.modules.voucher.model.VoucherListItemType.offer
import com.gardator.modules.voucher.model.VoucherListItemType.offerEmpty
import com.gardator.modules.voucher.model.VoucherListItemType.separator
import com.gardator.modules.voucher.model.VoucherListItemType.voucher
import com.gardator.modules.voucher.model.VoucherListItemType.voucherAddButton
import com.gardator.modules.voucher.model.VoucherListItemType.voucherEmpty
import com.gardator.modules.voucher.model.VoucherListOfferItem
import com.gardator.modules.voucher.model.VoucherListSection
import com.gardator.modules.voucher.presenter.VoucherListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomButtonRecyclerViewCell
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.recyclerview.headers.TitleTableViewHeader
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

class VoucherListFragment : PresenterFragment<VoucherListPresenter>(R.layout.fragment_voucher_list), IVoucherListView {

    /**
     * Created in onViewCreated; until then it is null, and setItems does nothing.
     */
    private var adapter: CustomizableSectionRecyclerViewAdapter<VoucherListItemTypeViewModel, String?>? = null

    // UI Elements
    @BindView(2131364185) lateinit var recyclerView: RecyclerView
    @BindView(2131364925) lateinit var loadingView: View

    // Behaviors
    private val hapticFeedback = HapticFeedbackBehavior(this)

    // Common Actions
    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    // Lifecycles
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The four function references tell the adapter which cell class and layout each item or
        // header needs and how to fill it.
        adapter = CustomizableSectionRecyclerViewAdapter(::cellResourceFor, ::bindCell, ::headerResourceFor, ::bindHeader)
        adapter?.attachRecyclerView(recyclerView)

        // One listener serves every cell; onOfferClicked ignores every item type except offer.
        adapter?.setCellClickListener(::onOfferClicked)
        adapter?.setItemKeyResolver(::getItemDescription)
    }

    override fun setItems(voucherItems: List<VoucherListItem>, offerItems: List<VoucherListOfferItem>) {
        // For example, no offers and two vouchers give sections holding 1, 1, 1, 2 and 1 items,
        // with the offer section showing its empty placeholder.
        val sections = buildSections(voucherItems, offerItems)
        val mappedSections = sections.mapIndexed { index, section -> toSectionData(section, index) }
        adapter?.sections = mappedSections
    }

    /**
     * An empty list becomes a single voucherEmpty placeholder, so the wallet section always has at
     * least one row.
     */
    private fun toVoucherItems(vouchers: List<VoucherListItem>): List<VoucherListItemType> = if (vouchers.isEmpty()) listOf(voucherEmpty) else vouchers.map { voucher(it) }

    private fun toOfferItems(offers: List<VoucherListOfferItem>): List<VoucherListItemType> = if (offers.isEmpty()) listOf(offerEmpty) else offers.map { offer(it) }

    /**
     * The order is fixed and section indexes depend on it: 0 info, 1 offers, 2 separator, 3
     * vouchers, 4 add button. Only the offers and vouchers sections carry a title.
     */
    private fun buildSections(vouchers: List<VoucherListItem>, offers: List<VoucherListOfferItem>): List<VoucherListSection> =
        listOf(
            VoucherListSection(null, listOf(info)),
            VoucherListSection(Context.getString2(R.string.voucher_wallet_offers_section_title), toOfferItems(offers)),
            VoucherListSection(null, listOf(separator)),
            VoucherListSection(Context.getString2(R.string.voucher_wallet_section_title), toVoucherItems(vouchers)),
            VoucherListSection(null, listOf(voucherAddButton))
        )

    /**
     * Each item is tagged with its section index and row, so the second voucher becomes (3, 1,
     * voucher). The section itself is kept as data for bindHeader.
     */
    private fun toSectionData(section: VoucherListSection, index: Int) =
        CustomizableSectionData(
            header = section.header,
            items = section.items.mapIndexed { itemIndex: Int, item: VoucherListItemType ->
                VoucherListItemTypeViewModel(index, itemIndex, item)
            },
            data = section
        )

    /**
     * Chooses the cell class and layout for each item type; the placeholders, info and separator
     * share the generic cell class and differ only by layout.
     */
    private fun cellResourceFor(itemType: VoucherListItemTypeViewModel) = when (itemType.item) {
        info -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.cell_info)
        is voucher -> CustomizableCellResource(VoucherListItemCell::class.java, R.layout.cell_voucher)
        voucherEmpty -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.cell_voucher_empty)
        voucherAddButton -> CustomizableCellResource(CustomButtonRecyclerViewCell::class.java, R.layout.cell_add_voucher)
        is offer -> CustomizableCellResource(VoucherListOfferItemCell::class.java, R.layout.cell_voucher_offer)
        offerEmpty -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.cell_voucher_offer_empty)
        separator -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.cell_separator)
    }

    /**
     * The safe casts mean a view holder of an unexpected class is left unbound instead of
     * throwing.
     */
    private fun bindCell(cell: RecyclerView.ViewHolder, itemType: VoucherListItemTypeViewModel, data: CustomizableSectionData<String?, VoucherListItemTypeViewModel>) {
        when (itemType.item) {
            info -> Unit
            is voucher -> (cell as? VoucherListItemCell)?.setItem(itemType.item.item)
            is offer -> (cell as? VoucherListOfferItemCell)?.setItem(itemType.item.item)
            voucherAddButton -> (cell as? CustomButtonRecyclerViewCell)?.let {
                // Assigned on every bind, so a recycled add-button cell always points at
                // onAddVoucherClicked.
                it.buttonId = R.id.next_button
                it.onButtonClick = ::onAddVoucherClicked
            }
            offerEmpty, voucherEmpty, separator -> Unit
        }
    }

    private fun onAddVoucherClicked() {
        hapticFeedback.performLongPressFeedback()
        presenter.openVoucherShop()
    }

    /**
     * Ignores the title and uses the same header class and layout for every section.
     */
    private fun headerResourceFor(title: String?) =
        CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.view_list_title_header)

    /**
     * Reads the title from the stored VoucherListSection rather than from the title argument;
     * untitled sections (info, separator, add button) get no setItem call.
     */
    private fun bindHeader(cell: RecyclerView.ViewHolder, title: String?, data: CustomizableSectionData<String?, VoucherListItemTypeViewModel>) {
        (data.data as? VoucherListSection)?.header?.let { header ->
            (cell as? TitleTableViewHeader)?.let {
                it.setItem(header)
                it.hidden = true
            }
        }
    }

    private fun onOfferClicked(itemType: VoucherListItemTypeViewModel, data: CustomizableSectionData<String?, VoucherListItemTypeViewModel>) {
        when (itemType.item) {
            info, is voucher, voucherAddButton, voucherEmpty, offerEmpty, separator -> Unit
            is offer -> {
                hapticFeedback.performLongPressFeedback()
                // Passes the offer carried inside the list item type to the presenter.
                presenter.onOfferItemClicked(itemType.item.item)
            }
        }
    }

    private fun getItemDescription(data: Any): String {
        val itemType: VoucherListItemTypeViewModel? = data as? VoucherListItemTypeViewModel

        // The description is built but not used; the resolved key is always empty
        itemType?.let { item ->
            when (item.item) {
                info -> "${item.sectionIndex}"
                is voucher -> "${item.sectionIndex}: ${item.item.item.title}"
                voucherEmpty -> "${item.sectionIndex}"
                voucherAddButton -> "${item.sectionIndex}"
                is offer -> "${item.sectionIndex}: ${item.item.item.title}"
                offerEmpty -> "${item.sectionIndex}"
                separator -> "${item.sectionIndex}"
            }
        }
        return ""
    }
}
