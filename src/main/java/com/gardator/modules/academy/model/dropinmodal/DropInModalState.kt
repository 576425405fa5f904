/*
 * Immutable view state for the drop-in modal, bundling card info, class name, location, optional
 * coach, players with their summary text, price, restrictions, optional payment methods and the
 * button label.
 */
package com.gardator.modules.academy.model.dropinmodal

import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityRestrictionsCardItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailPaymentMethodsViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardCoachViewItem
import com.gardator.modules.academy.model.lessonlist.LessonListPlayerViewItem
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.utils.ComposedText

/**
 * Only coach and paymentMethods may be null, so the view must handle their absence.
 */
data class DropInModalState(
    val info: ActivityDetailCardItem,
    val className: String,
    val location: String,
    val coach: LessonCardCoachViewItem?,
    val players: List<LessonListPlayerViewItem>,
    val playersText: String,
    val price: ComposedText,
    val restrictions: List<ActivityRestrictionsCardItem.RestrictionViewItem>,
    val paymentMethods: LessonDetailPaymentMethodsViewItem?,
    val buttonText: ComposedText,
) : ViewState
