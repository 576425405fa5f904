/*
 * Password-change screen contract: the presenter can only toggle the loading indicator.
 */
package com.gardator.modules.profile.view

import com.synedor.core.IView

interface IProfileChangePasswordView : IView {
    fun setLoading(value: Boolean)
}
