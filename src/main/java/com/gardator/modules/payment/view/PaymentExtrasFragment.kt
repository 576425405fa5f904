/*
 * Lists the extras offered with a payment, lets the user raise or lower each extra's count, and
 * shows the totals. The presenter pushes a PaymentExtrasState to renderExtras. renderExtras
 * toggles the summary footer while loading, writes both totals and replaces the adapter's single
 * section. Each row is a PaymentExtrasExtraCell whose add and remove clicks are forwarded to the
 * presenter's addOneExtra and removeOneExtra. After the first pre-draw the fragment computes a
 * maximum list height from the screen and the surrounding layouts and applies it through
 * scrollOffset. The back and continue buttons both only call the presenter's close.
 */
package com.gardator.modules.payment.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentExtrasFragmentBinding
import com.gardator.modules.payment.model.ExtraItemModel
import com.gardator.modules.payment.model.ExtrasItemType
import com.gardator.modules.payment.model.ExtrasItemViewModel
import com.gardator.modules.payment.model.PaymentExtraItem
import com.gardator.modules.payment.presenter.PaymentExtrasPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.headers.SectionRecyclerViewHeader
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getHeightPixels
import com.synedor.extensions.onNextPreDraw
import com.synedor.extensions.scrollOffset
import com.synedor.utils.getString

internal class PaymentExtrasFragment :
    PresenterFragment<PaymentExtrasPresenter>(R.layout.e),
    IPaymentExtrasView {

    /**
     * The binding of the UI.
     */
    private var binding: PaymentExtrasFragmentBinding? = null

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // A null view leaves the binding unset and no click listeners attached.
        val binding = view?.let { PaymentExtrasFragmentBinding.bind(it) }
        setBinding(binding)
        return view
    }

    private val confirmButton: Button?
        get() = binding?.continueButton

    private val recyclerView: RecyclerView?
        get() = binding?.extrasList

    private val summaryLayout: RelativeLayout?
        get() = binding?.footerLayout

    private val topLayout: LinearLayout?
        get() = binding?.contentLayout

    private val bottomLayout: RelativeLayout?
        get() = binding?.emptyStateLayout

    private val middleLayout: RelativeLayout?
        get() = binding?.headerLayout

    /**
     * Set by computeListHeight; until then it is 0.
     */
    private var listMaxHeight: Int = 0

    private val totalText: TextView?
        get() = binding?.titleText

    /**
     * Created on first use, which is onViewCreated when the list view exists, otherwise the first
     * renderExtras.
     */
    private val adapter: CustomizableSectionRecyclerViewAdapter<ExtrasItemViewModel, String?> by lazy {
        createAdapter()
    }

    /* ************************************************************************** */
    // region PRESENTER OVERRIDES
    /* ************************************************************************** */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached only if the binding has a list view; renderExtras still updates
        // its sections either way.
        recyclerView?.let { recyclerView ->
            adapter.attachRecyclerView(recyclerView)
        }
        // Waits for the next pre-draw so the surrounding layouts have measured heights; this is
        // the only place computeListHeight is scheduled.
        view.onNextPreDraw { computeListHeight() }
    }
    // endregion
    /* ************************************************************************** */

    /* ************************************************************************** */
    // region VIEW
    /* ************************************************************************** */
    override fun renderExtras(state: PaymentExtrasState) {
        // The summary footer is hidden while state.isLoading is true and shown otherwise.
        setContentVisible(!state.isLoading)
        totalText?.text = state.totalExtrasPrice
        // The confirm label is the string resource, a space, then the total, e.g. a totalPrice of
        // 12.50 is appended after the string and a space.
        confirmButton?.text = "${getString(R.string.X)} ${state.totalPrice}"
        // Every render replaces all sections with one freshly built section.
        adapter.sections = listOf(buildSection(state.extras))
    }
    // endregion
    /* ************************************************************************** */

    /* ************************************************************************** */
    // region LISTENERS
    /* ************************************************************************** */
    private fun setBinding(newValue: PaymentExtrasFragmentBinding?) {
        if (newValue == null) return
        binding = newValue
        binding?.backButton?.setOnClickListener { onCloseClick() }
        // Continue does the same as back: both only ask the presenter to close.
        binding?.continueButton?.setOnClickListener { onDoneClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onDoneClick() {
        dismiss()
    }
    // endregion
    /* ************************************************************************** */

    /* ************************************************************************** */
    // region HELPERS
    /* ************************************************************************** */
    private fun createAdapter(): CustomizableSectionRecyclerViewAdapter<ExtrasItemViewModel, String?> {
        // Cell and header lookups go to the companion functions; cell binding goes to bindCell on
        // this instance so it can reach the presenter.
        return CustomizableSectionRecyclerViewAdapter(
            cellResolver = { resolveCellResource(it) },
            cellConfigurator = { holder, item, data -> bindCell(holder, item, data) },
            headerResolver = { resolveHeaderResource(it) },
            headerConfigurator = { holder, item, data -> bindHeader(holder, item, data) }
        )
    }

    private fun bindCell(
        holder: RecyclerView.ViewHolder,
        item: ExtrasItemViewModel,
        data: CustomizableSectionData<String?, ExtrasItemViewModel>
    ) {
        when (item.type) {
            ExtrasItemType.Extra -> {
                // A holder or payload of an unexpected type is skipped without binding.
                val cell = holder as? PaymentExtrasExtraCell ?: return
                val extra = item.item as? ExtraItemModel ?: return
                cell.setItem(extra)
                // Listeners are set on every bind, so a recycled cell forwards clicks for its
                // newly bound item.
                cell.setOnAddListener { onAddExtra(it) }
                cell.setOnRemoveListener { onRemoveExtra(it) }
            }
        }
    }

    private fun onAddExtra(item: ExtraItemModel?) {
        requirePresenter().addOneExtra(item)
    }

    private fun onRemoveExtra(item: ExtraItemModel?) {
        requirePresenter().removeOneExtra(item)
    }

    private fun buildSection(extras: List<PaymentExtraItem>): CustomizableSectionData<String?, ExtrasItemViewModel> {
        // Each PaymentExtraItem becomes one row of type Extra, in list order.
        val items = extras.map { extra ->
            ExtrasItemViewModel(
                item = extra.toItemModel(),
                type = ExtrasItemType.Extra,
            )
        }

        // The section has no header and keeps the unconverted extras list as its data.
        return CustomizableSectionData<String?, ExtrasItemViewModel>(
            header = null,
            items = items,
            data = extras,
        )
    }

    private fun PaymentExtraItem.toItemModel(): ExtraItemModel {
        // Fields are remapped. The extra's name becomes the title, and its price goes into
        // priceComment, which the cell shows in its quantity text. The price slot gets a fixed
        // string resource, which the cell shows in its price text.
        return ExtraItemModel(
            data = this.data,
            icon = this.icon,
            title = this.name,
            priceComment = this.price,
            price = getString(R.string.W),
            warning = this.warning,
            amount = this.amount,
            maxAmount = this.maxAmount,
            minAmount = this.minAmount,
        )
    }

    private fun computeListHeight() {
        val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenHeight = windowManager.getHeightPixels()
        // Screen height minus the header, empty-state and content layouts and a 120 dp margin,
        // with a missing layout counting as 0; e.g. a 2000 px screen with layouts of 200, 300 and
        // 400 px at 3 px per dp gives 2000 - 900 - 360 = 740.
        val y = screenHeight - (middleLayout?.height ?: 0) - (bottomLayout?.height ?: 0) - (topLayout?.height ?: 0) - 120.dpToPxInt()
        listMaxHeight = y
        updateListHeight()
    }

    private fun updateListHeight() {
        // Defers to the list's own next pre-draw so its height reflects the rendered rows.
        recyclerView?.let { recyclerView ->
            recyclerView.onNextPreDraw { adjustScroll(recyclerView) }
        }
    }

    private fun adjustScroll(recyclerView: RecyclerView) {
        // Only a list taller than the limit gets scrollOffset(listMaxHeight); a shorter list is
        // left as is.
        if (recyclerView.height > listMaxHeight) {
            recyclerView.scrollOffset(listMaxHeight)
        }
    }

    private fun setContentVisible(shouldShow: Boolean) {
        summaryLayout?.isVisible = shouldShow
    }

    private fun dismiss() {
        requirePresenter().close()
    }
    // endregion
    /* ************************************************************************** */

    /* ************************************************************************** */
    // region SECTIONS
    /* ************************************************************************** */
    companion object {

        // region Adapter

        private fun resolveCellResource(item: ExtrasItemViewModel): CustomizableCellResource<*> {
            // Every extra row uses PaymentExtrasExtraCell with layout d.
            return when (item.type) {
                ExtrasItemType.Extra -> CustomizableCellResource(
                    cellClass = PaymentExtrasExtraCell::class.java,
                    layoutId = R.layout.d
                )
            }
        }

        private fun resolveHeaderResource(header: String?): CustomizableCellResource<*> {
            // The header value is not inspected; all sections get the same header cell type.
            return CustomizableCellResource(
                cellClass = SectionRecyclerViewHeader::class.java,
                layoutId = com.synedor.R.layout.v
            )
        }

        private fun bindHeader(
            holder: RecyclerView.ViewHolder,
            header: String?,
            data: CustomizableSectionData<String?, ExtrasItemViewModel>
        ) {
        }
        // endregion
    }
    // endregion
    /* ************************************************************************** */
}
