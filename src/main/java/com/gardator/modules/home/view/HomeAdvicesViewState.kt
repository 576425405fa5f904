package com.gardator.modules.home.view

import com.gardator.common_utils.views.advice.AdviceCardItem
import com.gardator.modules.home.R
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * title is a string resource id, turned into text by getString() when drawn.
 */
data class HomeAdvicesViewState(

    val title: Int = R.string.home_advice_section_title,

    val items: List<AdviceCardItem> = emptyList()

): ViewState
