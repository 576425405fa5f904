/*
 * Builds one info item describing a match for the payment confirmation view and passes it to that
 * view. Work starts only when the view is presented: viewPresented calls updateInfoView, which
 * reads the match and the sport configuration, formats each field into a string and calls setInfo
 * on the view if one is attached.
 */
package com.gardator.modules.payment.deprecated.match.presenter

import com.dalsatia.model.Match
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.resourcePropertiesDescription
import com.gardator.R
import com.gardator.foundation.extension.minutesUntil
import com.gardator.general.extension.dalsatia.formattedDescription
import com.gardator.modules.payment.deprecated.match.model.PaymentMatchInfoItem
import com.gardator.modules.payment.deprecated.match.view.IPaymentMatchConfirmationView
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context

class PaymentMatchConfirmationPresenter(val match: Match,
                                        val configurationService: IConfigurationService) :
    Presenter<IPaymentMatchConfirmationView>() {

    /**
     * The base handling runs first, and the info is rebuilt each time the view is presented.
     */
    override fun viewPresented() {
        super.viewPresented()
        this.updateInfoView()
    }

    private fun updateInfoView() {

        val max = this.match.maxLevel
        val min = this.match.minLevel
        // Used whenever either the min or the max level is missing.
        val notRestricted = Context.getString2(R.string.activity_list_match_level_without_restriction)

        // The configuration or sport entry may be null, and then the raw sport id value is shown
        // as the name.
        val sport = this.configurationService.getConfiguration()?.configurationForSport(match.sportId)

        // Date and time are both formatted in the tenant's time zone, which may be null. Duration
        // is the number of minutes from start to end plus a suffix, for example "90 min". A
        // missing price shows "-", and the last field is always empty.
        val itemInfo = PaymentMatchInfoItem(
            Context.getString2(R.string.payment_match_title),
            Context.getString2(R.string.payment_match_name, (sport?.name ?: match.sportId.value)),
            this.match.startDate.formattedLongDate(this.match.tenant?.address?.timeZone)
                    + " - " + this.match.startDate.formattedTime(this.match.tenant?.address?.timeZone),
            this.match.formattedLocation() ?: this.match.location,
            this.match.resourceName,
            this.configurationService.resourcePropertiesDescription(this.match),
            this.match.startDate.minutesUntil(this.match.endDate).toString() + " " + Context.getString2(R.string.general_time_minute_suffix),
            if (min != null && max != null) Context.getString2(
                R.string.activity_list_match_level_restriction_between,
                min.toString(),
                max.toString()
            ) else notRestricted,
            this.match.gender?.formattedDescription() ?: Context.getString2(R.string.match_detail_filter_all),
            this.match.price?.formattedDescription() ?: "-",
            ""
        )

        // With no view attached, the item is built and then dropped.
        this.view?.let {
            it.setInfo(itemInfo)
        }
    }
}
