package com.gardator.modules.ranking.view

import com.synedor.core.IView

interface IRankingSelectorView : IView {
    /**
     * Elements are typed as Any, so one list may mix different item kinds.
     */
    fun showRankItems(rankItems: List<Any>)
}
