/*
 * Declares the contact info view, which takes a loading flag and separate string setters for name
 * and phone.
 */
package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IPaymentContactInfoView : IView {
    fun setLoading(
        loading: Boolean
    )

    fun setFirstName(
        firstName: String
    )

    fun setLastName(
        lastName: String
    )

    fun setPhone(
        phone: String
    )
}
