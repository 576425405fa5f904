@file:JvmName("PaymentSelectorCartSplitPaymentInfoFragmentKt")

package com.gardator.modules.payment.deprecated.cart.view

import android.view.View
import android.widget.ScrollView

/**
 * Recursively tries to find the parent scroll view
 */
internal val View.parentScrollView: ScrollView?
    get() = (parent as? View)?.let { parentView ->
        (parentView as? ScrollView) ?: parentView.parentScrollView
    }
