/*
 * Builds the three message screens shown in place of the lessons list: a load error, an empty list
 * and a coming-soon notice. Each one only picks fixed resources and passes them to
 * LessonsListMessage, with the caller's action as the button click; icons come from the shared UI
 * resources, texts from this module's.
 */
package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.runtime.Composable

import com.gardator.modules.academy.R
import com.synedor.R as UiR

class LessonsListMessageViewBuilder {

    /**
     * Called through the class name, as in LessonsListMessageViewBuilder.showErrorMessage { }; the
     * class holds no state.
     */
    companion object {

        @Composable
        fun showErrorMessage(
            action: () -> Unit
        ) {
            LessonsListMessage(
                iconRes = UiR.drawable.illustration_message,
                titleRes = R.string.lessons_list_message_title,
                subtitleRes = R.string.lessons_list_error_message,
                buttonTextRes = R.string.lessons_list_error_button,
                onButtonClick = action
            )
        }

        /**
         * Same icon and title as the error message; only the subtitle and button text differ.
         */
        @Composable
        fun showNoLessonsMessage(
            action: () -> Unit
        ) {
            LessonsListMessage(
                iconRes = UiR.drawable.illustration_message,
                titleRes = R.string.lessons_list_message_title,
                subtitleRes = R.string.lessons_list_no_lessons_message,
                buttonTextRes = R.string.lessons_list_no_lessons_button,
                onButtonClick = action
            )
        }

        @Composable
        fun showComingSoonMessage(
            action: () -> Unit
        ) {
            // Unlike the other two messages, this one passes no subtitle resource.
            LessonsListMessage(
                iconRes = UiR.drawable.illustration_coming_soon,
                titleRes = R.string.lessons_list_coming_soon_title,
                subtitleRes = null,
                buttonTextRes = R.string.lessons_list_coming_soon_button,
                onButtonClick = action
            )
        }

    }
}
