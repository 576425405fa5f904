package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.runtime.Composable

import com.gardator.modules.academy.R
import com.synedor.R as UiR

/**
 * All builders live in the companion, so they are called on the class and no instance is needed.
 */
class LessonsListMessageViewBuilder {

    companion object {

        @Composable
        fun showErrorMessage(
            action: () -> Unit
        ) {
            // The error and no-lessons states share the illustration and title. Only the message
            // and button text differ.
            LessonsListMessage(
                imageMessage = UiR.drawable.illustration_message,
                titleString = R.string.lessons_list_message_title,
                messageString = R.string.lessons_list_error_message,
                buttonMessageString = R.string.lessons_list_error_button,
                action = action
            )
        }

        @Composable
        fun showNoLessonsMessage(
            action: () -> Unit
        ) {
            LessonsListMessage(
                imageMessage = UiR.drawable.illustration_message,
                titleString = R.string.lessons_list_message_title,
                messageString = R.string.lessons_list_no_lessons_message,
                buttonMessageString = R.string.lessons_list_no_lessons_button,
                action = action
            )
        }

        @Composable
        fun showComingSoonMessage(
            action: () -> Unit
        ) {
            // Only this state uses the coming-soon illustration and title, and it passes no
            // message text.
            LessonsListMessage(
                imageMessage = UiR.drawable.illustration_coming_soon,
                titleString = R.string.lessons_list_coming_soon_title,
                messageString = null,
                buttonMessageString = R.string.lessons_list_coming_soon_button,
                action = action
            )
        }

    }
}
