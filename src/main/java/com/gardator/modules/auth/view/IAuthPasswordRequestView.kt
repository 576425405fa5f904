/*
 * View contract for the password request screen: toggle loading and set the email.
 */
package com.gardator.modules.auth.view

import com.synedor.core.IView

interface IAuthPasswordRequestView : IView {

    fun setLoading(value: Boolean)
    fun setEmail(newValue: String)
}
