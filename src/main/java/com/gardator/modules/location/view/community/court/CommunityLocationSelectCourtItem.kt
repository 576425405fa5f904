package com.gardator.modules.location.view.community.court

/**
 * One court chip: the court it stands for and the title the chip shows.
 */
data class CommunityLocationSelectCourtItem(val value: Any?, val title: String) {
    override fun toString(): String = title
}
