package com.gardator.modules.home.view

import com.synedor.core.IView

interface IHomePlayView : IView {

    fun setState(state: HomePlayState)
}
