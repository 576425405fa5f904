/*
 * Carries only the unread message count for the lesson chat button.
 */
package com.gardator.modules.academy.model.lessondetail

data class LessonDetailChatViewItem(val unreadMessages: Int)
