/*
 * Decides whether a bill row is actionable from its status and the list's type.
 */
@file:JvmName("CourseBillsListViewStateKt")

package com.gardator.modules.academy.model.coursebillslist

/** Only pending bills in an interactive list can be acted on. */
fun CourseBillsListViewState.isPendingInInteractiveList(item: CourseBillsListViewState.CourseBillViewItem): Boolean {
    // The when is exhaustive, so a new Status value won't compile until it is mapped here.
    return when (item.status) {
        // For example, a pending bill in an informative list returns false.
        CourseBillsListViewState.Status.pending -> billListType == CourseBillsListViewState.BillListType.interactive
        CourseBillsListViewState.Status.paid -> false
        CourseBillsListViewState.Status.upcoming -> false
        CourseBillsListViewState.Status.none -> false
    }
}
