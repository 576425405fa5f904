/*
 * Forced-conditions screen contract; the presenter only toggles its loading indicator.
 */
package com.gardator.modules.profile.view

import com.synedor.core.IView

interface IProfileForceConditionsView : IView {
    fun setLoading(loading: Boolean)
}
