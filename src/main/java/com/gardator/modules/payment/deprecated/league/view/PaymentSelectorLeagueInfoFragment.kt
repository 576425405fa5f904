/*
 * Fragment that shows a league entry's summary in the payment selector: icon, date and time, name,
 * location, price, the captain, an optional partner and an optional commission. The presenter
 * pushes data in through setInfo, and the commission info tap is the only user action sent back to
 * it. The ButterKnife-bound views are lateinit, so reading one before binding throws.
 */
package com.gardator.modules.payment.deprecated.league.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.payment.deprecated.league.presenter.PaymentSelectorLeagueInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

class PaymentSelectorLeagueInfoFragment :
    PresenterFragment<PaymentSelectorLeagueInfoPresenter>(R.layout.payment_selector_league_info_fragment),
    IPaymentSelectorLeagueInfoView {

    @BindView(R.id.payment_league_selector_icon_view)
    lateinit var iconView: ImageView

    @BindView(R.id.payment_league_selector_datetime_text_view)
    lateinit var dateTimeLabel: TextView

    @BindView(R.id.payment_league_selector_name_text_view)
    lateinit var nameLabel: TextView

    @BindView(R.id.payment_league_selector_location_text_view)
    lateinit var locationLabel: TextView

    @BindView(R.id.payment_league_selector_price_text_view)
    lateinit var priceLabel: TextView

    @BindView(R.id.payment_league_selector_captain_avatar_view)
    lateinit var captainAvatarView: GardatorUserView

    @BindView(R.id.payment_league_selector_captain_name_text_view)
    lateinit var captainNameLabel: TextView

    @BindView(R.id.payment_league_selector_partner_view)
    lateinit var partnerView: View

    @BindView(R.id.payment_league_selector_partner_avatar_view)
    lateinit var partnerAvatarView: GardatorUserView

    @BindView(R.id.payment_league_selector_partner_name_text_view)
    lateinit var partnerNameLabel: TextView

    @BindView(R.id.payment_selector_commission_view)
    lateinit var commissionView: View

    @BindView(R.id.payment_selector_commission_value)
    lateinit var commissionLabel: TextView

    @BindView(R.id.payment_selector_card_group)
    lateinit var cardView: View

    /**
     * The shadow and elevation are set once per view creation, after super, so recreating the view
     * applies them again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply the card shadow with a custom elevation
        cardView.setGardatorShadow(ShadowStyle.header.copy(elevation = 8f))

        // Adjust the header icon elevation to the card elevation
        iconView.elevation = cardView.elevation
    }

    /**
     * Only forwards the tap to the presenter, which decides how the commission info is shown.
     */
    @OnClick(R.id.payment_selector_commission_info_button)
    internal fun commissionInfo() {
        presenter.showCommissionInfo()
    }

    /**
     * Each call overwrites every label, so the fragment keeps no data from an earlier item except
     * partner labels while the partner section is hidden.
     */
    override fun setInfo(item: PaymentLeagueInfoItem) {
        iconView.setImage(item.icon)
        dateTimeLabel.text = item.dateTime
        nameLabel.text = item.name
        locationLabel.text = item.location
        priceLabel.text = item.price
        captainAvatarView.configure(item.captainPlayer.id, item.captainPlayer.name, item.captainPlayer.picture)
        // Captain and partner names both go through wordWrapping(10), so the two labels format
        // alike.
        captainNameLabel.text = item.captainPlayer.name.wordWrapping(10)
        // Copying to a local val lets Kotlin smart-cast it to non-null in the branch below, which
        // a property read may not allow.
        val partnerPlayer = item.partnerPlayer
        if (partnerPlayer != null) {
            partnerView.setHidden(false)
            partnerAvatarView.configure(partnerPlayer.id, partnerPlayer.name, partnerPlayer.picture)
            partnerNameLabel.text = partnerPlayer.name.wordWrapping(10)
        } else {
            partnerView.setHidden(true)
        }
        // A null commission hides the row and still sets the label to null, which leaves it empty.
        commissionView.setHidden(item.commission == null)
        commissionLabel.text = item.commission
    }
}
