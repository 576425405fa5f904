/*
 * Shows one offer purchase: a header with the name, balance and tenant title, a loading overlay
 * and a sectioned list of movement rows. The presenter drives it through the view interface. The
 * recharge button and the info view forward taps back to the presenter.
 */
package com.gardator.modules.offer.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.offer.model.OfferPurchaseDetailItem
import com.gardator.modules.offer.model.OfferPurchaseMovementItem
import com.gardator.modules.offer.presenter.OfferPurchaseDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.extensions.setHidden

class OfferPurchaseDetailFragment :
    PresenterFragment<OfferPurchaseDetailPresenter>(2131558709),
    IOfferPurchaseDetailView {

    @BindView(2131363517)
    lateinit var balanceLabel: TextView

    @BindView(2131363520)
    lateinit var loadingView: View

    @BindView(2131363519)
    lateinit var infoView: View

    @BindView(2131363522)
    lateinit var nameLabel: TextView

    @BindView(2131364185)
    lateinit var recyclerView: RecyclerView

    @BindView(2131363523)
    lateinit var rechargeButton: Button

    /**
     * Created with the fragment and bound to the recycler view in onViewCreated.
     */
    private val adapter =
        SectionRecyclerViewAdapter<OfferPurchaseMovementItem, OfferPurchaseMovementCell>(
            OfferPurchaseMovementCell::class.java,
            2131558712,
        )

    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    override fun setSections(sections: List<ItemGroup<Any>>) {
        adapter.sections =
            sections.map {
                SectionData(
                    title = it.title,
                    items = it.items.filterIsInstance<OfferPurchaseMovementItem>(),
                )
            }

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        adapter.recyclerView = recyclerView
    }

    override fun showDetail(item: OfferPurchaseDetailItem) {
        setTitleText(item.tenantName)
        nameLabel.text = item.name
        balanceLabel.text = item.balance
        // INVISIBLE rather than GONE keeps the info view's layout space, so the header does not
        // shift when a purchase has no details.
        infoView.visibility = when
        {
            item.hasDetails -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    @OnClick(2131363523)
    fun recharge() {
        presenter.recharge()
    }

    @OnClick(2131363519)
    fun showDetails() {
        presenter.showDescription()
    }
}
