package com.gardator.modules.home.view

import com.synedor.core.IView

interface IHomeTenantsView : IView {
    fun setState(state: HomeTenantsState)
}
