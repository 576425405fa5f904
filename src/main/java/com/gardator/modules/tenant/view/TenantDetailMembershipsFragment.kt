/*
 * Lists a tenant's current and available memberships in a sectioned list and runs a Stripe
 * PaymentSheet purchase driven by the presenter. The presenter pushes a
 * TenantDetailMembershipsState into renderState, which rebuilds the sections, shows or hides the
 * bottom bar and an overlay view, and opens the payment sheet for the processing status. Taps on
 * cells and on the continue button go back to the presenter. The sheet's outcome is passed to the
 * presenter as a cancel, completion or failure. The sheet is registered in onCreate, the binding
 * is set in onCreateView and the adapter is attached in onViewCreated, and renderState relies on
 * all three having run.
 */
package com.gardator.modules.tenant.view

import com.synedor.extensions.setHidden

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailMembershipsFragmentBinding
import com.gardator.modules.tenant.presenter.TenantDetailMembershipsPresenter
import com.gardator.modules.tenant.view.cells.MembershipsHeaderData
import com.gardator.modules.tenant.view.cells.TenantDetailMembershipCell
import com.gardator.modules.tenant.view.cells.TenantDetailMembershipsTableHeaderView
import com.gardator.modules.tenant.view.cells.TenantDetailMembershipsTableHeaderView.Mode
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.extensions.isHidden
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult

internal class TenantDetailMembershipsFragment : PresenterFragment<TenantDetailMembershipsPresenter>(R.layout.tenant_detail_memberships_fragment), ITenantDetailMembershipsView {
    /**
     * Created in onCreate because the PaymentSheet constructor registers for an activity result,
     * which must happen before the fragment is started; only launchPaymentSheet uses it
     * afterwards.
     */
    private lateinit var paymentSheet: PaymentSheet
    private lateinit var binding: TenantDetailMembershipsFragmentBinding
    /**
     * Built on first access, so whichever runs first, onViewCreated or renderState, creates it.
     */
    private val adapter by lazy { createAdapter() }
    /**
     * These getters read the lateinit binding on every call, so using them before onCreateView has
     * bound it throws.
     */
    private val recyclerView get() = binding.recyclerView
    private val bottomBar get() = binding.linearLayout
    private val continueButton get() = binding.button
    private val alertDialogView get() = binding.frameSecond
    /**
     * Holds the last rendered state. renderState compares against it to skip repeats, and
     * continuePayment reads its status to ignore taps during a payment.
     */
    private var currentState: TenantDetailMembershipsState? = null

    /**
     * Every item and every header resolves to one fixed cell class and layout; only the
     * configurators differ.
     */
    private fun createAdapter() = CustomizableSectionRecyclerViewAdapter<MembershipViewItem, MembershipsHeaderData>(
        cellResolver = { CustomizableCellResource(TenantDetailMembershipCell::class.java, R.layout.tenant_detail_membership_cell) },
        cellConfigurator = { cell, item, _ -> bindMembershipCell(cell, item) },
        headerResolver = { CustomizableCellResource(TenantDetailMembershipsTableHeaderView::class.java, R.layout.tenant_detail_memberships_table_header_view) },
        headerConfigurator = { viewHolder, item, _ -> bindHeader(viewHolder, item) },
    )

    /**
     * Holders of any other type are left untouched. Listeners are reattached on every bind, which
     * replaces whatever a recycled cell held before.
     */
    private fun bindMembershipCell(cell: RecyclerView.ViewHolder, item: MembershipViewItem) {
        if (cell is TenantDetailMembershipCell) {
            cell.bind(item, null)
            cell.setOnActionClickListener(::onContinueRequested)
            cell.setOnItemClickListener(::onMembershipSelected)
        }
    }

    private fun onContinueRequested() = requirePresenter().openTenantLink()

    private fun onMembershipSelected(item: MembershipViewItem) = requirePresenter().selectMembership(item)

    /**
     * Does nothing when the holder is not the header type or when the section carries no header
     * data.
     */
    private fun bindHeader(
        viewHolder: RecyclerView.ViewHolder,
        data: MembershipsHeaderData?
    ) {
        (viewHolder as? TenantDetailMembershipsTableHeaderView)?.let { header ->
            data?.let { header.bind(it, null) }
        }
    }

    /**
     * Equal states are skipped. Because paymentProcessing is a data class, sending the same
     * processing state again does not reopen the sheet. currentState is stored before any UI work,
     * so continuePayment sees the new status straight away.
     */
    override fun renderState(state: TenantDetailMembershipsState) {
        if (state == currentState) return
        currentState = state
        continueButton.isEnabled = state.continuable
        // The list-showing statuses rebuild the sections and hide the overlay. paymentInit only
        // reveals the overlay and leaves the list as it was.
        when (val currentStatus = state.status) {
            is TenantDetailMembershipsViewStatus.loaded,
            is TenantDetailMembershipsViewStatus.error,
            is TenantDetailMembershipsViewStatus.paymentCancel,
            is TenantDetailMembershipsViewStatus.paymentFailure -> {
                adapter.sections = buildSections(state)
                // The bar is hidden only when at least one current membership exists and every one
                // of them is online; an empty current list keeps the bar visible.
                setContinueButtonShown(state.allCurrentComplete().not())
                alertDialogView.setHidden(true)
            }

            is TenantDetailMembershipsViewStatus.paymentSuccess -> {
                adapter.sections = buildSections(state)
                setContinueButtonShown(state.allCurrentComplete().not())
                // After a successful payment the list jumps back to the top, where the current
                // memberships section sits whenever it exists.
                recyclerView.scrollToPosition(0)
                alertDialogView.setHidden(true)
            }

            is TenantDetailMembershipsViewStatus.paymentInit -> alertDialogView.setHidden(false)
            is TenantDetailMembershipsViewStatus.paymentProcessing -> {
                alertDialogView.setHidden(true)
                // The overlay is hidden before the sheet opens, so it does not stay over the list
                // while the sheet is shown.
                launchPaymentSheet(paymentSheetData = currentStatus.data)
            }
        }
    }

    /**
     * Builds at most two sections, current and then available, and leaves out any that would be
     * empty. Only the first remaining header gets isFirst. Example: with no current memberships
     * and three available ones, the result is a single available section with the R.string.s
     * title, titleAndDescription mode and isFirst true. With current memberships, both sections
     * appear and only the current header has isFirst true.
     */
    private fun buildSections(state: TenantDetailMembershipsState): List<CustomizableSectionData<MembershipsHeaderData, MembershipViewItem>> {
        val availableMembershipsHeaderText =
            if (state.hasCurrentMemberships()) R.string.r else R.string.s
        val currentMembershipsHeaderData = MembershipsHeaderData(
            title = com.synedor.utils.getString(R.string.u),
            mode = Mode.titleOnly,
        )
        return listOfNotNull(
            if (state.hasCurrentMemberships()) {
                CustomizableSectionData(
                    header = currentMembershipsHeaderData,
                    items = state.currentMemberships,
                    Any(),
                )
            } else null,
            if (state.availableMemberships.isNotEmpty()) {
                CustomizableSectionData(
                    header = MembershipsHeaderData(
                        title = com.synedor.utils.getString(availableMembershipsHeaderText),
                        description = com.synedor.utils.getString(R.string.t),
                        mode = mapMode(state),
                    ),
                    items = state.availableMemberships,
                    Any(),
                )
            } else null,
        ).mapNotNullCatching { sectionIdentity(it) }.mapIndexed { index, item ->
            CustomizableSectionData(
                header = item.header.copy(isFirst = index == 0),
                items = item.items,
                Any(),
            )
        }
    }

    private fun sectionIdentity(
        sectionData: CustomizableSectionData<MembershipsHeaderData, MembershipViewItem>
    ): CustomizableSectionData<MembershipsHeaderData, MembershipViewItem> = sectionData

    /**
     * No current memberships gives the description mode. Otherwise the warning mode is chosen when
     * any current membership is not online, and titleOnly is used when all of them are.
     */
    private fun mapMode(state: TenantDetailMembershipsState) =
        when {
            state.hasCurrentMemberships().not() -> Mode.titleAndDescription
            state.hasIncompleteMembership() -> Mode.titleAndWarning
            else -> Mode.titleOnly
        }

    /**
     * GONE is used rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    private fun setContinueButtonShown(shown: Boolean) {
        bottomBar.visibility = if (shown) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
    }

    /**
     * Each of the three sheet outcomes maps to one presenter call, and a failure passes its error
     * through.
     */
    private fun onPaymentSheetResult(result: PaymentSheetResult) {
        when (result) {
            is PaymentSheetResult.Canceled -> requirePresenter().onPaymentCancelled()
            is PaymentSheetResult.Completed -> requirePresenter().onPaymentCompleted()
            is PaymentSheetResult.Failed -> requirePresenter().onPaymentFailed(result.error)
        }
    }

    /**
     * Used as the continue button's click listener; the clicked view is ignored.
     */
    private fun onContinueButtonClick(view: View) = continuePayment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the layout id given to the constructor. The binding is set only
        // when a view comes back, and every view getter above depends on it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.run {
            binding = TenantDetailMembershipsFragmentBinding.bind(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching here also builds the lazy adapter if no state has been rendered yet.
        adapter.attachRecyclerView(recyclerView)
        continueButton.setOnClickListener(::onContinueButtonClick)
    }

    /**
     * Does nothing when the fragment has no activity. A null publishableKey skips
     * PaymentConfiguration.init and keeps whatever configuration was set earlier. Otherwise the
     * sheet opens for the payment intent client secret, showing the tenant name as the merchant
     * name, a button tinted from a shared colour resource and a preset billing country.
     */
    private fun launchPaymentSheet(paymentSheetData: PaymentSheetData) {
        activity?.let {
            paymentSheetData.publishableKey?.let { key ->
                PaymentConfiguration.init(it, key)
            }
            val configuration = PaymentSheet.Configuration(
                merchantDisplayName = paymentSheetData.tenantName,
                primaryButtonColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        it.applicationContext,
                        com.synedor.R.color.t
                    )
                ),
                defaultBillingDetails = PaymentSheet.BillingDetails(
                    address = PaymentSheet.Address(country = "ES")
                ),
            )
            paymentSheet.presentWithPaymentIntent(
                paymentSheetData.paymentIntentClientSecret,
                configuration,
            )
        }
    }

    /**
     * Taps are dropped while the status is paymentInit or paymentProcessing. Any other status,
     * including having no state yet, asks the presenter to start the purchase.
     */
    fun continuePayment() {
        when (currentState?.status) {
            is TenantDetailMembershipsViewStatus.paymentInit,
            is TenantDetailMembershipsViewStatus.paymentProcessing -> {
                /** ignore because it's transitioning **/
            }
            else -> {
                requirePresenter().onPurchaseClicked()
            }
        }
    }
}
