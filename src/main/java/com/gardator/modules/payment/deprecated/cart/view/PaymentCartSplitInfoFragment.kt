/*
 * Fragment that forwards confirm and more-info taps to its presenter and, on resume, staggers a
 * popup of four faces followed by fades of six icons. The animated flag limits the whole sequence
 * to the first onResume of each instance.
 */
package com.gardator.modules.payment.deprecated.cart.view

import android.widget.ImageView

import butterknife.BindViews
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentCartSplitInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.performMagicPopupAnimation

class PaymentCartSplitInfoFragment(layout: Int) :
    PresenterFragment<PaymentCartSplitInfoPresenter>(layout),
    IPaymentCartSplitInfoView {

    /**
     * List order sets the stagger: the face at index i gets .3 + i * .1, so the first listed face
     * gets .3 and the fourth .6.
     */
    @BindViews(R.id.payment_cart_split_info_face_3, R.id.payment_cart_split_info_face_1, R.id.payment_cart_split_info_face_4, R.id.payment_cart_split_info_face_2)
    lateinit var animatableFaces: List<@JvmSuppressWildcards ImageView>
    /**
     * The icon at index i starts fading after 800 + 100 * i ms, so the sixth listed icon waits
     * 1300 ms.
     */
    @BindViews(R.id.payment_cart_split_info_icon_1, R.id.payment_cart_split_info_icon_5, R.id.payment_cart_split_info_icon_3, R.id.payment_cart_split_info_icon_2, R.id.payment_cart_split_info_icon_6, R.id.payment_cart_split_info_icon_4)
    lateinit var animatableIcons: List<@JvmSuppressWildcards ImageView>

    var animated = false

    override fun onResume() {
        super.onResume()
        animate()
    }

    @OnClick(R.id.payment_cart_split_info_confirm_button)
    fun confirm() {
        presenter.confirm()
    }

    @OnClick(R.id.payment_cart_split_info_more_info)
    fun moreInfo() {
        presenter.moreInfo()
    }

    /**
     * Animacion inicial de los items. Solo se hace una vez.
     */
    private fun animate() {
        if (animated) {
            return
        }

        animated = true

        animatableFaces.forEachIndexed { index, face ->
            face.performMagicPopupAnimation(.0, .3 + index * .1, false)
        }

        animatableIcons.forEachIndexed { index, icon ->
            icon.alpha = 0f
            // Alpha is zeroed just above so each icon stays hidden through its delay; with a 300
            // ms fade, the last icon is fully opaque at 1600 ms.
            icon.animate()
                .alpha(1f)
                .setDuration(300)
                .setStartDelay(800 + index * 100L)
                .start()
        }
    }
}
