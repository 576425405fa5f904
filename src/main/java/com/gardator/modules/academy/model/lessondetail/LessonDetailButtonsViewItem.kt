/*
 * Groups the two optional lesson-detail buttons, and either may be null.
 */
package com.gardator.modules.academy.model.lessondetail

data class LessonDetailButtonsViewItem(

    val mainButton: LessonDetailMainCtaViewItem?,
    val chatButton: LessonDetailChatViewItem?
)
