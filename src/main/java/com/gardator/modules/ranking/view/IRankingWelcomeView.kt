/*
 * Contract for a welcome view that shows a text given by key.
 */
package com.gardator.modules.ranking.view

import com.synedor.core.IView

interface IRankingWelcomeView : IView {

    fun showText(textKey: String)
}
