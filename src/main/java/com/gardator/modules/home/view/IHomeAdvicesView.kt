/*
 * Contract for a view that shows home advice items or hides itself.
 */
package com.gardator.modules.home.view

import com.gardator.modules.home.model.HomeAdviceItem
import com.synedor.core.IView

interface IHomeAdvicesView : IView {

    fun updateAdvices(advices: List<HomeAdviceItem>)

    fun hide()
}
