/*
 * View contract for the validation screen: toggle its loading indicator.
 */
package com.gardator.modules.auth.view

import com.synedor.core.IView

interface IAuthValidationView : IView {

    fun setLoading(value: Boolean)
}
