/*
 * Property contract a presenter writes to fill, read and lock the payment contact form.
 */
package com.gardator.modules.payment.deprecated.general.view

import com.synedor.core.IView

interface IPaymentContactInfoView : IView {
    var username: String
    var phone: String
    var countryCode: String

    var showCancelationPolicyView: Boolean
    var continueAction: String
    var informationMessage: String?

    var isLoading: Boolean
}
