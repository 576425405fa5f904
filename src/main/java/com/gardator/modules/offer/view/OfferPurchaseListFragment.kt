/*
 * Hosts the offer purchase list: the presenter sets its rows and a state, and row taps go back to
 * the presenter's openDetail.
 */
package com.gardator.modules.offer.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.gardator.modules.offer.model.OfferPurchaseListItem
import com.gardator.modules.offer.model.OfferPurchaseListState
import com.gardator.modules.offer.presenter.OfferPurchaseListPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter

class OfferPurchaseListFragment :
    PresenterFragment<OfferPurchaseListPresenter>(2131558711),
    IOfferPurchaseListView {

    @BindView(2131362547)
    lateinit var emptyView: View

    @BindView(2131363033)
    lateinit var loadingIndicator: View

    @BindView(2131364185)
    lateinit var recyclerView: RecyclerView

    private val adapter =
        RecyclerViewAdapter(
            OfferPurchaseListCell::class.java,
            2131558710
        )

    /**
     * The two views are toggled independently: LOADING shows only the spinner, EMPTY shows only
     * the empty view, and RESULTS hides both. The recycler view itself is never hidden here.
     */
    override fun setState(state: OfferPurchaseListState) {
        emptyView.visibility = when(state) {
            OfferPurchaseListState.EMPTY -> View.VISIBLE
            else -> View.GONE
        }
        loadingIndicator.visibility = when(state) {
            OfferPurchaseListState.LOADING -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun setItems(items: List<OfferPurchaseListItem>) {
        adapter.items = items
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set before the adapter is attached to the list, and it passes each
        // tapped item to the presenter.
        adapter.itemClickListener = { item -> presenter.openDetail(item) }
        adapter.recyclerView = recyclerView
    }
}
