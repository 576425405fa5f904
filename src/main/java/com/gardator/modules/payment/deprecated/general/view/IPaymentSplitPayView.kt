/*
 * Marker view contract with no members beyond those from IView.
 */
package com.gardator.modules.payment.deprecated.general.view

import com.synedor.core.IView

interface IPaymentSplitPayView : IView {

}
