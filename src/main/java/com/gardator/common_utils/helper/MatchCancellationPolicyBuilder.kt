/*
 * Turns a match's cancellation setup into a CancellationPolicyItem made of titled policy entries.
 * createPolicyItem dispatches on the sealed type. A booking with a time limit derives a deadline
 * from its start date and picks either the commission list or the booking list. A booking without
 * a limit gets a single section, and an open match gets a fixed pair of entries. All text comes
 * from string resources, with the deadline, fee or limit formatted into some of them. The builder
 * holds only vals, so calls can be repeated.
 */
package com.gardator.common_utils.helper

import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.PaymentIntentCommissionModel
import com.gardator.common_utils.R
import com.gardator.common_utils.extension.anemone.hourAmount
import com.gardator.common_utils.extension.anemone.toUnitLabel
import com.gardator.common_utils.model.CancellationPolicy
import com.gardator.common_utils.model.CancellationPolicyItem
import com.gardator.foundation.extension.addHours
import com.synedor.extensions.formatDateWithDayAndTime
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import java.util.Date

data class MatchCancellationPolicyBuilder(
    val type: MatchCancellationPolicyType,
    val commissionModel: PaymentIntentCommissionModel,
) {
    /**
     * Used when the commission model is commission: two entries, both stating the deadline. The
     * second adds the U section, which is shared with the open-match and no-limit paths.
     */
    fun commissionCancellationPolicies(dateLimit: Date): List<CancellationPolicy> {
        return listOf(
            CancellationPolicy(
                title = getFormattedString(R.string.F, dateLimit.formatDateWithDayAndTime()),
                detail = getString(R.string.D),
            ),
            CancellationPolicy(
                getFormattedString(R.string.C, dateLimit.formatDateWithDayAndTime()),
                detail = getString(R.string.B),
                sections = listOf(
                    getString(R.string.U)
                )
            )
        )
    }

    /**
     * Entry order is fixed: the general entry, then the fee entry only when a fee is set, then the
     * deadline entry with the K section. The list therefore has two or three items.
     */
    fun bookingCancellationPolicies(dateLimit: Date, fee: Price?): List<CancellationPolicy> {
        return mutableListOf<CancellationPolicy>().apply {
            add(
                CancellationPolicy(
                    getString(R.string.G),
                    detail = getString(R.string.H),
                )
            )
            if (fee != null) {
                add(
                    CancellationPolicy(
                        getString(R.string.I),
                        detail = getFormattedString(R.string.J, fee.formatCurrency()),
                    )
                )
            }
            add(
                CancellationPolicy(
                    getFormattedString(R.string.C, dateLimit.formatDateWithDayAndTime()),
                    detail = getString(R.string.B),
                    sections = listOf(
                        getString(R.string.K)
                    )
                )
            )
        }
    }

    /**
     * The parameter shadows the property of the same name, so the check below reads the argument;
     * createPolicyItem passes in the property.
     */
    fun openMatchCancellationPolicies(commissionModel: PaymentIntentCommissionModel): List<CancellationPolicy> {
        return mutableListOf<CancellationPolicy>().apply {
            add(
                CancellationPolicy(
                    getString(R.string.N),
                    detail = getString(R.string.O),
                    sections = listOf(
                        getString(R.string.P)
                    )
                )
            )
            add(
                CancellationPolicy(
                    getString(R.string.Q),
                    detail = getString(R.string.R),
                    sections = mutableListOf(getString(R.string.S)).apply {
                        if (commissionModel == PaymentIntentCommissionModel.commission) {
                            add(getString(R.string.U))
                        }
                    }
                )
            )
        }
    }

    fun createPolicyItem(): CancellationPolicyItem {
        val title = getString(R.string.r1)
        // The when is used as the return value and so must be exhaustive over the sealed type;
        // adding a subtype forces a new branch here.
        return when (type) {
            is MatchCancellationPolicyType.booking -> {
                // with(type) exposes the smart-cast booking fields timeLimit, startDate and fee
                // without qualification.
                with(type) {
                    timeLimit?.let {
                        // The limit is shown as its amount, a space, then its unit label; an
                        // amount of 2 gives "2 " followed by that label.
                        val description = getFormattedString(
                            R.string.E,
                            "${it.amount} ${it.toUnitLabel()}"
                        )
                        // The deadline is counted back from the start. If hourAmount gives 24, a
                        // 20:00 start yields 20:00 the previous day.
                        val dateLimit = startDate.addHours(-it.hourAmount)
                        val items = if (commissionModel == PaymentIntentCommissionModel.commission) {
                            commissionCancellationPolicies(dateLimit)
                        } else {
                            bookingCancellationPolicies(dateLimit, fee)
                        }
                        CancellationPolicyItem(title, description, items)
                    } ?: run {
                        val description = getString(R.string.L)
                        val sectionRes = if (commissionModel == PaymentIntentCommissionModel.commission) {
                            R.string.U
                        } else {
                            R.string.M
                        }
                        val items = listOf(
                            CancellationPolicy(
                                sections = listOf(getString(sectionRes))
                            )
                        )
                        CancellationPolicyItem(title, description, items)
                    }
                }
            }
            MatchCancellationPolicyType.openMatch -> {
                CancellationPolicyItem(
                    title,
                    null,
                    openMatchCancellationPolicies(commissionModel)
                )
            }
        }
    }
}
