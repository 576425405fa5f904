/*
 * Screen contract for the manager tenant form: presenter toggles loading state.
 */
package com.gardator.modules.suggestion.view

import com.synedor.core.IView

interface ISuggestTenantFromManagerView : IView {
    fun setLoading(value: Boolean)
}
