/*
 * Describes the rendered bills list: title and subtitle as Int values, bill rows with status and
 * amount text, whether the list is informative or interactive, and an optional call-to-action.
 */
package com.gardator.modules.academy.model.coursebillslist

import com.gardator.mozart.architecture.mvi.ViewState

data class CourseBillsListViewState(
    val title: Int,
    val subtitle: Int,
    val bills: List<CourseBillViewItem>,
    val billListType: BillListType,
    val ctaViewItem: CourseBillsCtaViewItem?
): ViewState {
    data class CourseBillViewItem(
        val id: String,
        val name: String,
        val status: Status,
        val amount: String
    )

    enum class Status {
        pending, paid, upcoming, none
    }

    enum class BillListType {
        informative, interactive
    }
}
