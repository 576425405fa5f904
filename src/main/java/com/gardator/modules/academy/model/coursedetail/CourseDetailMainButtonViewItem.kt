/*
 * Describes the main call-to-action button as a title paired with one action from a sealed set.
 * Because the set is closed, a `when` over `CtaAction` can cover every case without an else
 * branch.
 */
package com.gardator.modules.academy.model.coursedetail

data class CourseDetailMainButtonViewItem(
    val title: String,
    val action: CtaAction
) {
    sealed class CtaAction {
        /**
         * This is the only action that carries data: the bill id it works on.
         */
        data class addPaymentInformation(val billId: String): CtaAction()
        data object payPendingBill: CtaAction()
        data object payUpfrontBill: CtaAction()
        data object enrollCourse: CtaAction()
        data object enrollRecurrent: CtaAction()
    }
}
