/*
 * Models the payment summary screen as one of two states that carry the same eleven values:
 * loaded, and paying while a payment is underway. The shared flags on the sealed base branch on
 * the concrete subclass, so adding a third subclass forces each when expression here to be
 * extended. Both subclasses hand-write equality, hashing and toString over every constructor
 * value, including the private Google Pay flag. Two instances are therefore equal only when they
 * are of the same subclass and every value matches.
 */
package com.gardator.modules.payment.view

sealed class PaymentSummaryState {
    /**
     * Each subclass answers this from its private constructor flag.
     */
    abstract val isGPayButtonShown: Boolean

    /**
     * True when any of the info, price or payment-method sub-states reports isLoading. The promo,
     * extras, preauth, conditions and partner sub-states are not consulted, and both branches
     * check the same three flags.
     */
    val isActionRequired: Boolean
        get() = when (this) {
            is paying -> infoState.isLoading || priceState.isLoading || paymentMethodState.isLoading
            is loaded -> infoState.isLoading || priceState.isLoading || paymentMethodState.isLoading
        }

    /**
     * Tells the subclasses apart without a type check at call sites: it is true only for paying.
     */
    val isPaying: Boolean
        get() = when (this) {
            is paying -> true
            is loaded -> false
        }

    /**
     * State used when no payment is in progress. Building its paying counterpart takes the same
     * eleven arguments, one for one.
     */
    @Suppress("CanBeParameter")
    class loaded(
        val premiumBannerVisibility: Boolean,
        val zeroCommissionBannerVisibility: Boolean,
        val infoState: PaymentSummaryInfoState,
        val promosState: PaymentSummaryPromoState,
        val extrasState: PaymentSummaryExtrasState,
        val priceState: PaymentSummaryPriceState,
        val preauthPaymentState: PaymentPreauthState,
        val paymentMethodState: PaymentSummaryPaymentMethodState,
        val conditionsState: PaymentSummaryConditionsState,
        val partnersState: PaymentSummaryPartnerState,
        private val showGPayButton: Boolean,
    ) : PaymentSummaryState() {
        /**
         * Exposes the private constructor flag, which otherwise appears only in equality, hashing
         * and toString.
         */
        override val isGPayButtonShown: Boolean
            get() = showGPayButton

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A paying instance never equals a loaded one, even with identical values, because
            // neither class extends the other.
            if (other !is loaded) return false

            // Values are compared in constructor order using their own equals, and the first
            // mismatch returns false.
            if (premiumBannerVisibility != other.premiumBannerVisibility) return false
            if (zeroCommissionBannerVisibility != other.zeroCommissionBannerVisibility) return false
            if (infoState != other.infoState) return false
            if (promosState != other.promosState) return false
            if (extrasState != other.extrasState) return false
            if (priceState != other.priceState) return false
            if (preauthPaymentState != other.preauthPaymentState) return false
            if (paymentMethodState != other.paymentMethodState) return false
            if (conditionsState != other.conditionsState) return false
            if (partnersState != other.partnersState) return false
            if (showGPayButton != other.showGPayButton) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each value with the multiply-by-31 scheme in the same order as equals, so
            // equal states hash alike. Booleans hash to 1231 for true and 1237 for false. For
            // example, premium true and zero-commission false give 31 * 1231 + 1237 = 39398 before
            // the sub-states are folded in. Int overflow simply wraps.
            var result = premiumBannerVisibility.hashCode()
            result = 31 * result + zeroCommissionBannerVisibility.hashCode()
            result = 31 * result + infoState.hashCode()
            result = 31 * result + promosState.hashCode()
            result = 31 * result + extrasState.hashCode()
            result = 31 * result + priceState.hashCode()
            result = 31 * result + preauthPaymentState.hashCode()
            result = 31 * result + paymentMethodState.hashCode()
            result = 31 * result + conditionsState.hashCode()
            result = 31 * result + partnersState.hashCode()
            result = 31 * result + showGPayButton.hashCode()
            return result
        }

        /**
         * Lists every value under the subclass name, including the private flag.
         */
        override fun toString(): String =
            "loaded(premiumBannerVisibility=$premiumBannerVisibility, zeroCommissionBannerVisibility=$zeroCommissionBannerVisibility, " +
                "infoState=$infoState, promosState=$promosState, extrasState=$extrasState, priceState=$priceState, " +
                "preauthPaymentState=$preauthPaymentState, paymentMethodState=$paymentMethodState, " +
                "conditionsState=$conditionsState, partnersState=$partnersState, showGPayButton=$showGPayButton)"
    }

    /**
     * Carries the same values as loaded, but isPaying is true for this subclass.
     */
    @Suppress("CanBeParameter")
    class paying(
        val premiumBannerVisibility: Boolean,
        val zeroCommissionBannerVisibility: Boolean,
        val infoState: PaymentSummaryInfoState,
        val promosState: PaymentSummaryPromoState,
        val extrasState: PaymentSummaryExtrasState,
        val priceState: PaymentSummaryPriceState,
        val preauthPaymentState: PaymentPreauthState,
        val paymentMethodState: PaymentSummaryPaymentMethodState,
        val conditionsState: PaymentSummaryConditionsState,
        val partnersState: PaymentSummaryPartnerState,
        private val showGPayButton: Boolean,
    ) : PaymentSummaryState() {
        override val isGPayButtonShown: Boolean
            get() = showGPayButton

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects loaded instances, mirroring the check in loaded.equals.
            if (other !is paying) return false

            if (premiumBannerVisibility != other.premiumBannerVisibility) return false
            if (zeroCommissionBannerVisibility != other.zeroCommissionBannerVisibility) return false
            if (infoState != other.infoState) return false
            if (promosState != other.promosState) return false
            if (extrasState != other.extrasState) return false
            if (priceState != other.priceState) return false
            if (preauthPaymentState != other.preauthPaymentState) return false
            if (paymentMethodState != other.paymentMethodState) return false
            if (conditionsState != other.conditionsState) return false
            if (partnersState != other.partnersState) return false
            if (showGPayButton != other.showGPayButton) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same hash order as loaded, so a paying and a loaded state with equal values
            // get equal hash codes while still comparing unequal.
            var result = premiumBannerVisibility.hashCode()
            result = 31 * result + zeroCommissionBannerVisibility.hashCode()
            result = 31 * result + infoState.hashCode()
            result = 31 * result + promosState.hashCode()
            result = 31 * result + extrasState.hashCode()
            result = 31 * result + priceState.hashCode()
            result = 31 * result + preauthPaymentState.hashCode()
            result = 31 * result + paymentMethodState.hashCode()
            result = 31 * result + conditionsState.hashCode()
            result = 31 * result + partnersState.hashCode()
            result = 31 * result + showGPayButton.hashCode()
            return result
        }

        override fun toString(): String =
            "paying(premiumBannerVisibility=$premiumBannerVisibility, zeroCommissionBannerVisibility=$zeroCommissionBannerVisibility, " +
                "infoState=$infoState, promosState=$promosState, extrasState=$extrasState, priceState=$priceState, " +
                "preauthPaymentState=$preauthPaymentState, paymentMethodState=$paymentMethodState, " +
                "conditionsState=$conditionsState, partnersState=$partnersState, showGPayButton=$showGPayButton)"
    }
}
