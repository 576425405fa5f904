/*
 * Pairs the main button's title with one of three actions: pay, book or cancel.
 */
package com.gardator.modules.academy.model.lessondetail

data class LessonDetailMainCtaViewItem(
    val title: String,
    val action: CtaAction,
) {
    sealed class CtaAction {
        data object pay : CtaAction()
        data object book : CtaAction()
        data object cancel : CtaAction()
    }
}
