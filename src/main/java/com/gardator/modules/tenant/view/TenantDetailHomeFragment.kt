/*
 * Shows a tenant's home screen as one recycler list whose rows are rebuilt from the latest
 * TenantDetailHomeState the presenter pushes through renderState. updateRows turns that state into
 * an ordered list of TenantDetailHomeRow values, and the adapter's two lambdas then pick a cell
 * class and layout for each row and bind it. Taps on those cells are passed back to the presenter,
 * and some of them also trigger haptic feedback. The binding must be set in onCreateView before
 * onViewCreated attaches the adapter to the recycler view.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailHomeFragmentBinding
import com.gardator.modules.tenant.model.TenantDetailHomeState
import com.gardator.modules.tenant.model.TenantDetailOffer
import com.gardator.modules.tenant.model.TenantDetailTopPlayerItem
import com.gardator.modules.tenant.presenter.TenantDetailHomePresenter
import com.gardator.modules.tenant.view.cells.TenantDetailAccountLinkCell
import com.gardator.modules.tenant.view.cells.TenantDetailLastMatchesCell
import com.gardator.modules.tenant.view.cells.TenantDetailOfferCell
import com.gardator.modules.tenant.view.cells.TenantDetailPrivateCell
import com.gardator.modules.tenant.view.cells.TenantDetailTenantInfoCell
import com.gardator.modules.tenant.view.cells.TenantDetailTopPlayersCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CustomizableCellResource
import com.synedor.components.recyclerview.adapters.CustomizableSectionData
import com.synedor.components.recyclerview.adapters.CustomizableSectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.composeViewCellResource
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.recyclerview.headers.TitleTableViewHeader
import com.synedor.utils.Context

internal class TenantDetailHomeFragment : PresenterFragment<TenantDetailHomePresenter>(R.layout.tenant_detail_home_fragment),
    ITenantDetailHomeView {

    /**
     * Set only when the superclass returns a view from onCreateView. Reading it earlier throws,
     * because it is lateinit.
     */
    private lateinit var binding: TenantDetailHomeFragmentBinding
    /**
     * Null until the first renderState call. Until then updateRows returns without touching the
     * adapter.
     */
    private var state: TenantDetailHomeState? = null

    private val hapticFeedback = HapticFeedbackBehavior()

    /**
     * Built on first use, which is either the first updateRows or the attachRecyclerView call in
     * onViewCreated, whichever runs first. The first lambda picks a cell for each row and the
     * second binds a row to its cell. The last two give every section the offset-cell layout and
     * leave section headers unbound.
     */
    private val adapter: CustomizableSectionRecyclerViewAdapter<TenantDetailHomeRow, String> by lazy {
        CustomizableSectionRecyclerViewAdapter(
            { item -> resolveCellResource(item) },
            { cell, row, _ ->
                when (row) {
                    is TenantDetailHomeRow.title -> {
                        // Each branch checks the cell's type before binding it. If
                        // resolveCellResource returned a different class for that row, the cell
                        // would silently stay unbound.
                        if (cell is TitleTableViewHeader) {
                            cell.bind(row.name, null)
                        }
                    }
                    is TenantDetailHomeRow.offer -> {
                        if (cell is TenantDetailOfferCell) {
                            cell.bind(row.offer, null)
                            cell.onOfferClick = { onOfferSelected(it) }
                        }
                    }
                    is TenantDetailHomeRow.tenantInfo -> {
                        if (cell is TenantDetailTenantInfoCell) {
                            cell.bind(row.info, null)
                            cell.setDirectionsCallback {
                                onDirectionsClick()
                            }
                            cell.setPhoneCallback {
                                onPhoneClick()
                            }
                            cell.setWebsiteCallback {
                                onWebsiteClick()
                            }
                        }
                    }
                    is TenantDetailHomeRow.lastMatches -> {
                        if (cell is TenantDetailLastMatchesCell) {
                            // Unlike the other cells, this one gets its callbacks before bind is
                            // called.
                            cell.setMatchActionCallback { item, user ->
                                onMatchPlayerSelected(item, user)
                            }
                            cell.setMatchClickCallback {
                                onMatchSelected(it)
                            }
                            cell.bind(row.state, null)
                        }
                    }
                    is TenantDetailHomeRow.topPlayers -> {
                        if (cell is TenantDetailTopPlayersCell) {
                            cell.bind(row.state, null)
                            cell.setItemSelectedListener {
                                onTopPlayerSelected(it)
                            }
                            cell.setSeeAllListener {
                                onTopPlayersMoreClick()
                            }
                        }
                    }
                    is TenantDetailHomeRow.tenantPrivate -> {
                        // The private row carries no data, so only the click handler is set.
                        if (cell is TenantDetailPrivateCell) {
                            cell.onPrivateClick = {
                                onTenantPrivateClick()
                            }
                        }
                    }
                    is TenantDetailHomeRow.linkAccount -> {
                        if (cell is TenantDetailAccountLinkCell) {
                            cell.bind(row.isLinked, null)
                            cell.setOnClick {
                                onLinkAccountClick()
                            }
                        }
                    }
                }
            },
            { _ -> CustomizableCellResource(CustomRecyclerViewCell::class.java, R.layout.tenant_detail_offset_cell) },
            { _, _, _ -> } // ignoring section headers
        )
    }

    /**
     * The `when` is an expression, so it must cover every TenantDetailHomeRow subclass. Each class
     * chosen here has to match the type check in the bind lambda for the same row.
     */
    private fun resolveCellResource(item: TenantDetailHomeRow): CustomizableCellResource<*> =
        when (item) {
            is TenantDetailHomeRow.title -> CustomizableCellResource(TitleTableViewHeader::class.java, R.layout.tenant_detail_title_cell)
            is TenantDetailHomeRow.offer -> CustomizableCellResource(TenantDetailOfferCell::class.java, R.layout.tenant_detail_offer_cell)
            is TenantDetailHomeRow.topPlayers -> CustomizableCellResource(TenantDetailTopPlayersCell::class.java, R.layout.tenant_detail_top_players_cell)
            is TenantDetailHomeRow.lastMatches -> CustomizableCellResource.composeViewCellResource(TenantDetailLastMatchesCell::class.java)
            is TenantDetailHomeRow.tenantInfo -> CustomizableCellResource(TenantDetailTenantInfoCell::class.java, R.layout.tenant_detail_tenant_info_cell)
            is TenantDetailHomeRow.tenantPrivate -> CustomizableCellResource(TenantDetailPrivateCell::class.java, R.layout.tenant_detail_private_cell)
            is TenantDetailHomeRow.linkAccount -> CustomizableCellResource(TenantDetailAccountLinkCell::class.java, R.layout.tenant_detail_account_link_cell)
        }

    /**
     * Only valid once onCreateView has assigned the binding.
     */
    private val recyclerView: RecyclerView
        get() = binding.recyclerView

    /**
     * Builds the full row list from scratch each time. A private tenant that is not linked gets
     * exactly two rows, info and the private row. Any other tenant with two offers gets eight
     * rows: info, title, offer, offer, top players, title, last matches, link account. With null
     * or empty offers, the first title and the offers are dropped, leaving six rows.
     */
    private fun updateRows() {
        val state = state ?: return
        val rows = mutableListOf<TenantDetailHomeRow>()

        rows.add(TenantDetailHomeRow.tenantInfo(state.tenantInfo))

        // A private tenant that is already linked takes the else branch, and its link row is built
        // with isLinked = true.
        if (state.tenantInfo.isPrivate && !state.tenantInfo.isLinked) {
            rows.add(TenantDetailHomeRow.tenantPrivate)
        } else {
            if (!state.offers.isNullOrEmpty()) {
                rows.add(TenantDetailHomeRow.title(Context.getString2(R.string.R)))
                rows.addAll(state.offers.map { TenantDetailHomeRow.offer(it) })
            }
            rows.add(TenantDetailHomeRow.topPlayers(state.topPlayers))
            rows.add(TenantDetailHomeRow.title(Context.getString2(R.string.G)))
            rows.add(TenantDetailHomeRow.lastMatches(state.lastMatches))
            rows.add(TenantDetailHomeRow.linkAccount(state.tenantInfo.isLinked))
        }

        // All rows go into one section with an empty header, and the adapter's whole section list
        // is replaced on every call.
        adapter.sections = (
            listOf(
                CustomizableSectionData(
                    header = "",
                    items = rows,
                    data = Unit
                )
            )
        )
    }

    override fun renderState(state: TenantDetailHomeState) {
        // Compares with equals, so a state equal to the current one skips the rebuild.
        if (state == this.state) return

        this.state = state

        updateRows()
    }

    /**
     * The private row and the link-account row both lead to the same presenter call.
     */
    private fun onTenantPrivateClick() {
        requirePresenter().openTenantDetail()
    }

    private fun onLinkAccountClick() {
        requirePresenter().openTenantDetail()
    }

    private fun onOfferSelected(offer: TenantDetailOffer) {
        requirePresenter().openOffer(offer)
        // Haptic feedback follows the presenter call only for offer, top-player, match and
        // match-player taps. The other handlers give none.
        hapticFeedback.performLongPressFeedback()
    }

    private fun onTopPlayerSelected(player: TenantDetailTopPlayerItem) {
        requirePresenter().openTopPlayer(player)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onTopPlayersMoreClick() {
        requirePresenter().openRanking()
    }

    private fun onMatchPlayerSelected(item: ResultCardViewItem, user: String) {
        requirePresenter().openPlayerProfile(item, user)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onMatchSelected(match: ResultCardViewItem) {
        requirePresenter().openMatchResult(match)
        hapticFeedback.performLongPressFeedback()
    }

    private fun onDirectionsClick() {
        requirePresenter().openDirections()
    }

    private fun onPhoneClick() {
        requirePresenter().callTenant()
    }

    private fun onWebsiteClick() {
        requirePresenter().openWebsite()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view comes from the superclass, which is constructed with the fragment's layout id.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // If the superclass returns null, the binding is left unset. Android then skips
        // onViewCreated, so recyclerView is never read.
        view?.let {
            binding = TenantDetailHomeFragmentBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This has to run after onCreateView, because recyclerView reads the binding set there.
        adapter.attachRecyclerView(recyclerView)
    }
}
