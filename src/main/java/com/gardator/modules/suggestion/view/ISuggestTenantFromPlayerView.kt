/*
 * Screen contract for the player tenant form: presenter toggles loading state.
 */
package com.gardator.modules.suggestion.view

import com.synedor.core.IView

interface ISuggestTenantFromPlayerView : IView {
    fun setLoading(value: Boolean)
}
