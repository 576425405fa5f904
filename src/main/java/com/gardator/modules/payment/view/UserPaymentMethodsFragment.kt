/*
 * Shows a user's saved payment methods: a loading indicator, a list of credit cards, and two
 * wallet lists, all built from items the presenter passes in. The binding is stored in
 * onCreateView once the inflated root exists, and every view property reads through it, so the
 * view setters can only run after that point. Each list setter clears its container, turns each
 * item into a UserPaymentMethodView with the current context through mapNotNullCatching, and adds
 * the results. Card views send a tap on their right icon to the presenter's removal call, and
 * wallet views send a selection to its detail call.
 */
package com.gardator.modules.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.UserPaymentMethodsFragmentBinding
import com.gardator.modules.payment.presenter.UserPaymentMethodsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

internal class UserPaymentMethodsFragment :
        PresenterFragment<UserPaymentMethodsPresenter>(R.layout.user_payment_methods_fragment),
        IUserPaymentMethodsView {

    // A null value never replaces an existing binding
    private var binding: UserPaymentMethodsFragmentBinding? = null
        set(value) { field = value ?: return }
    /**
     * The cast throws while binding is still null, so reading any of these views before
     * onCreateView has bound them fails.
     */
    private val loadingView: View
        get() = binding?.paymentMethodLoading as View
    private val creditCardsContainer: ViewGroup
        get() = binding?.creditCardsViewGroup as ViewGroup
    private val gardatorWalletsTitleView: View
        get() = binding?.paymentMethodsGardatorWalletTitle as View
    private val gardatorWalletsStackView: LinearLayout
        get() = binding?.paymentMethodsGardatorWalletContainer as LinearLayout
    private val merchantWalletsTitleView: View
        get() = binding?.paymentMethodsMerchantWalletTitle as View
    private val merchantWalletsStackView: LinearLayout
        get() = binding?.paymentMethodsMerchantWalletContainer as LinearLayout


    // PresenterFragment

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return super.onCreateView(inflater,
                                  container,
                                  savedInstanceState)
            ?.also {

                // Binds to the root that was already inflated rather than inflating again, so the
                // view properties point at the views actually on screen.
                binding = UserPaymentMethodsFragmentBinding.bind(it)
            }
    }


    // IUserPaymentMethodsView

    override var isLoading: Boolean
        get() = loadingView.visibility == View.VISIBLE
        set(value) {
            // GONE takes the indicator out of the layout entirely; the getter treats INVISIBLE the
            // same as not loading.
            loadingView.visibility = if (value) View.VISIBLE else View.GONE
        }

    override fun setCreditCards(creditCards: List<UserPaymentMethodItem>) {
        // Clearing first makes each call replace the shown cards instead of appending to them.
        creditCardsContainer.removeAllViews()
        creditCards
            .mapNotNullCatching(this::addCreditCard)
            .forEach(creditCardsContainer::addView)
    }

    override fun setWallets(gardator: List<UserPaymentMethodItem>,
                            merchant: List<UserPaymentMethodItem>) {

        gardatorWalletsStackView.removeAllViews()
        gardator
            .mapNotNullCatching(this::createWalletView)
            .forEach(gardatorWalletsStackView::addView)
        // Visibility follows the input list, not the number of views built, so a non-empty list
        // whose views all fail still shows its title over an empty container.
        gardatorWalletsTitleView.setHidden(gardator.isEmpty())
        gardatorWalletsStackView.setHidden(gardator.isEmpty())

        merchantWalletsStackView.removeAllViews()
        merchant
            .mapNotNullCatching(this::createWalletView)
            .forEach(merchantWalletsStackView::addView)
        merchantWalletsTitleView.setHidden(merchant.isEmpty())
        merchantWalletsStackView.setHidden(merchant.isEmpty())
    }


    // internal methods

    internal fun addCreditCard(creditCard: UserPaymentMethodItem): View? {
        // With no context, such as after the fragment is detached, no view is built and null comes
        // back.
        return context
            ?.let {

                UserPaymentMethodView
                    .createView(creditCard,
                             R.layout.user_payment_method_view,
                             it)
            }
            ?.also {

                // The lambda captures this item, so tapping the icon removes exactly this card's
                // data.
                it.rightIconCallback = {

                    presenter.removeCreditCard(creditCard.data)
                }
            }
    }

    internal fun createWalletView(creditCard: UserPaymentMethodItem): View? {
        return context
            ?.let {

                UserPaymentMethodView
                    .createView(creditCard,
                             R.layout.user_payment_method_view,
                             it)
            }
            ?.also {

                // Wallet views use the select callback instead of the right icon, so a tap opens
                // the wallet's detail rather than removing it.
                it.selectCallback = {

                    presenter.openWalletDetail(creditCard.data)
                }
            }
    }
}
