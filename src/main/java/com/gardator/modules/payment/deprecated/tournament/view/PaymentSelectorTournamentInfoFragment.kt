/*
 * Displays the tournament payment summary: a shadowed card with the tournament's icon, name,
 * location, dates and price. It also shows the paying user with their share, plus an optional
 * partner row and an optional commission row. Views are bound by ButterKnife, and all content
 * arrives through setInfo from the presenter. The commission info button forwards taps back to the
 * presenter, which opens an explanatory dialog.
 */
package com.gardator.modules.payment.deprecated.tournament.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.payment.deprecated.tournament.presenter.PaymentSelectorTournamentInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

class PaymentSelectorTournamentInfoFragment : PresenterFragment<PaymentSelectorTournamentInfoPresenter>(R.layout.payment_selector_tournament_info_fragment), IPaymentSelectorTournamentInfoView {

    @BindView(R.id.payment_selector_card_group)
    lateinit var cardView: View

    @BindView(R.id.payment_selector_commision_view)
    lateinit var commisionView: View

    @BindView(R.id.payment_selector_commision_value)
    lateinit var commisionLabel: TextView

    @BindView(R.id.payment_tournament_selector_price_text_view)
    lateinit var priceLabel: TextView

    @BindView(R.id.payment_tournament_selector_name_text_view)
    lateinit var nameLabel: TextView

    @BindView(R.id.payment_tournament_selector_location_text_view)
    lateinit var locationLabel: TextView

    @BindView(R.id.payment_tournament_selector_datetime_text_view)
    lateinit var dateTimeLabel: TextView

    @BindView(R.id.payment_tournament_selector_icon_view)
    lateinit var iconView: ImageView

    @BindView(R.id.payment_tournament_selector_user_avatar_view)
    lateinit var userAvatarView: GardatorUserView

    @BindView(R.id.payment_tournament_selector_user_name_text_view)
    lateinit var userNameLabel: TextView

    @BindView(R.id.payment_tournament_selector_user_price_text_view)
    lateinit var userPriceLabel: TextView

    @BindView(R.id.payment_tournament_selector_couple_avatar_view)
    lateinit var coupleAvatarView: GardatorUserView

    @BindView(R.id.payment_tournament_selector_couple_name_text_view)
    lateinit var coupleNameLabel: TextView

    @BindView(R.id.payment_tournament_selector_couple_price_text_view)
    lateinit var couplePriceLabel: TextView

    @BindView(R.id.payment_tournament_selector_couple_view)
    lateinit var coupleView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the card a header-style shadow with an 8 radius, then sets the icon to the card's
        // elevation so both sit on the same level.
        cardView.setGardatorShadow(ShadowStyle.header.copy(radius = 8f))
        iconView.elevation = cardView.elevation
    }

    /**
     * Rewrites every bound view from the item, so it can be called again each time the presenter
     * re-renders.
     */
    override fun setInfo(item: PaymentTournamentInfoItem) {
        iconView.setImage(item.icon)
        dateTimeLabel.text = item.dateTime
        nameLabel.text = item.name
        locationLabel.text = item.location
        priceLabel.text = item.price
        userAvatarView.configure(item.userPlayer.id, item.userPlayer.name, item.userPlayer.picture)
        // User and partner names are both passed through wordWrapping(10) before display.
        userNameLabel.text = item.userPlayer.name.wordWrapping(10)
        userPriceLabel.text = item.pricePerPlayer

        // The partner row appears only when a couple player is present, which happens only for a
        // multiple registration; otherwise it is hidden, which also clears a partner left over
        // from an earlier render.
        item.couplePlayer?.let {
            coupleView.setHidden(false)
            coupleAvatarView.configure(it.id, it.name, it.picture)
            coupleNameLabel.text = it.name.wordWrapping(10)
            // The partner shows the same per-player price as the user.
            couplePriceLabel.text = item.pricePerPlayer
        } ?: run {
            coupleView.setHidden(true)
        }

        // The commission row is hidden when the presenter has no commission; the label is still
        // assigned, receiving null in that case.
        commisionView.setHidden(item.commision == null)
        commisionLabel.text = item.commision
    }

    /**
     * Tapping the commission info button delegates to the presenter, which shows the commission
     * dialog.
     */
    @OnClick(R.id.payment_selector_commision_info_button)
    internal fun commissionInfo() {
        presenter.showCommissionInfo()
    }
}
