/*
 * Marker view contract that adds no methods of its own to IView.
 */
package com.gardator.modules.payment.deprecated.cart.view

import com.synedor.core.IView

interface IPaymentCartSplitInfoView : IView
