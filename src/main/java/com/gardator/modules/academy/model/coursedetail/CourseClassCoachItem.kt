/*
 * Pairs a coach id and bio card with preformatted class count and days text.
 */
package com.gardator.modules.academy.model.coursedetail

import com.gardator.common_utils.views.ActivityCoachCardItem

data class CourseClassCoachItem(
    val id: String,
    val bio: ActivityCoachCardItem,
    val numberOfClasses: String,
    val days: String
)
