/*
 * Shows which payment-permission state applies by revealing one panel of its layout, and sends
 * button clicks on to the presenter. onCreateView binds the inflated layout, stores the binding,
 * wires seven buttons and hides every state panel. The stored binding is the state that every
 * panel getter reads; onDestroyView clears it, after which the getters return null and rendering
 * changes no panel. renderPermission hides all seven panels, shows the root view again and then
 * reveals the one panel that matches the given state, or hides the root for success. Each click
 * goes through a small request helper to one presenter call.
 */
package com.gardator.modules.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentPermissionCheckerFragmentBinding
import com.gardator.modules.payment.presenter.PaymentPermissionCheckerPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

@Suppress("unused", "UNUSED_PARAMETER")
internal class PaymentPermissionCheckerFragment : PresenterFragment<PaymentPermissionCheckerPresenter>(
    R.layout.k
), IPaymentPermissionCheckerView {

    /**
     * Set in bindViews and cleared in onDestroyView; while it is null every panel getter returns
     * null, so resetStateViews and renderPermission change no panel.
     */
    private var binding: PaymentPermissionCheckerFragmentBinding? = null


    /**
     * The click handlers ignore the clicked view and each calls one request helper; the continue
     * and confirm buttons both end in startPayment.
     */
    private fun onCreditCardClick(view: View) {
        requestCreditCardPayment()
    }

    private fun onPaymentMethodClick(view: View) {
        requestUserValidation()
    }

    private fun onCashClick(view: View) {
        requestPaymentMethod()
    }

    private fun onSupportClick(view: View) {
        requestSupport()
    }

    private fun onRetryClick(view: View) {
        requestPendingDebt()
    }

    private fun onContinueClick(view: View) {
        requestContinue()
    }

    private fun onConfirmClick(view: View) {
        requestContinue()
    }

    /**
     * Each request helper makes exactly one presenter call through requirePresenter.
     */
    private fun requestCreditCardPayment() {
        requirePresenter().proceed()
    }

    private fun requestPaymentMethod() {
        requirePresenter().openPushIntent()
    }

    private fun requestContinue() {
        requirePresenter().startPayment()
    }

    /**
     * These getters are the only way renderPermission and resetStateViews reach the layout, so a
     * panel moved to another binding field only needs its getter changed.
     */
    private fun getErrorTextView(): TextView? {
        return this.binding?.footerText
    }

    private fun getErrorView(): View? {
        return this.binding?.permissionList
    }

    private fun getCashOnlyView(): View? {
        return this.binding?.frameLayout
    }

    private fun getPendingDebtView(): View? {
        return this.binding?.permissionRow
    }

    private fun getPreauthExpiredView(): View? {
        return this.binding?.bottomLayout
    }

    private fun getPrivacyErrorView(): View? {
        return this.binding?.bottomContainer
    }

    private fun getUserNotValidatedTextView(): TextView? {
        return this.binding?.detailText
    }

    private fun getUserNotValidatedView(): View? {
        return this.binding?.rowLayout
    }

    private fun getUserWithoutEmailView(): View? {
        return this.binding?.statusLayout
    }

    /**
     * Hides all seven state panels but leaves the root view as it is; because renderPermission
     * calls this first, a switch such as pendingDebt to error never leaves the earlier panel
     * showing.
     */
    private fun resetStateViews() {
        this.getUserNotValidatedView()?.apply {
            setHidden(true)
        }

        this.getUserWithoutEmailView()?.apply {
            setHidden(true)
        }

        this.getPendingDebtView()?.apply {
            setHidden(true)
        }

        this.getErrorView()?.apply {
            setHidden(true)
        }

        getPrivacyErrorView()?.apply {
            setHidden(true)
        }

        getPreauthExpiredView()?.apply {
            setHidden(true)
        }

        getCashOnlyView()?.apply {
            setHidden(true)
        }
    }


    private fun requestPendingDebt() {
        requirePresenter().openPrimaryIntent()
    }

    private fun requestUserValidation() {
        requirePresenter().resendVerificationEmail()
    }

    private fun requestSupport() {
        requirePresenter().openSecondaryIntent()
    }


    private fun bindViews(binding: PaymentPermissionCheckerFragmentBinding?) {
        // Nothing to bind without a binding
        binding ?: return
        // The binding is stored before any listener is attached, so the panel getters already work
        // when the first click arrives.
        this.binding = binding

        // Seven buttons each get their own handler; the credit card button leads to proceed and
        // the retry button to openPrimaryIntent.
        binding.noteButton.setOnClickListener(::onCreditCardClick)

        binding.footerButton.setOnClickListener(::onPaymentMethodClick)

        binding.secondaryButton.setOnClickListener(::onCashClick)

        binding.tertiaryButton.setOnClickListener(::onSupportClick)

        binding.bottomButton.setOnClickListener(::onRetryClick)

        binding.rowButton.setOnClickListener(::onContinueClick)

        binding.primaryButton.setOnClickListener(::onConfirmClick)
    }


    /**
     * Every call produces a full screen state from scratch, so the previous state never has to be
     * known.
     */
    override fun renderPermission(state: PaymentPermissionState) {
        resetStateViews()
        // The root is shown again here because an earlier success state may have hidden it.
        this.getView()?.apply {
            setHidden(false)
        }

        // The when covers every subclass of the sealed state, so adding a state stops this from
        // compiling until it has a branch; each branch yields Unit to match the return type.
        return when (state) {
            // After reset and unhide, success ends with the root hidden and every panel hidden.
            PaymentPermissionState.success -> {
                this.getView()?.apply {
                    setHidden(true)
                }
                Unit
            }
            is PaymentPermissionState.userNotValidated -> {
                // The mail, which may be null, goes into the detail text before its row is shown.
                this.getUserNotValidatedTextView()?.apply {
                    text = state.mail
                }

                this.getUserNotValidatedView()?.apply {
                    setHidden(false)
                }

                Unit
            }
            PaymentPermissionState.userWithoutEmail -> {

                this.getUserWithoutEmailView()?.apply {
                    setHidden(false)
                }

                Unit
            }
            PaymentPermissionState.pendingDebt -> {

                this.getPendingDebtView()?.apply {
                    setHidden(false)
                }

                Unit
            }
            is PaymentPermissionState.error -> {

                // The reason string goes into the footer text, and the permission list is the
                // panel revealed for errors.
                this.getErrorTextView()?.apply {
                    text = state.reason
                }

                this.getErrorView()?.apply {
                    setHidden(false)
                }

                Unit
            }
            PaymentPermissionState.privacyError -> {

                getPrivacyErrorView()?.apply {
                    setHidden(false)
                }

                Unit
            }
            PaymentPermissionState.preauthExpirationError -> {

                getPreauthExpiredView()?.apply {
                    setHidden(false)
                }

                Unit
            }
            PaymentPermissionState.onlyCashAllowed -> {
                getCashOnlyView()?.apply {
                    setHidden(false)
                }

                Unit
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // If super returns null, apply is skipped, so no listeners are wired and binding stays
        // null.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // Bind the views
            bindViews(PaymentPermissionCheckerFragmentBinding.bind(this))

            // Reset the state views
            resetStateViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed releases the old views; later render
        // calls then find no panels to change.
        this.binding = null
    }

}
