/*
 * View contract for the password reset screen: toggle its loading indicator.
 */
package com.gardator.modules.auth.view

import com.synedor.core.IView

interface IAuthPasswordResetView : IView {

    fun setLoading(value: Boolean)
}
