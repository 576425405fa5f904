/*
 * Models the academy tab as loading, error, empty or loaded. The loaded state holds the chips, the
 * selected chip, and the course and lesson cards. Chips compare by index and text, so a chip can
 * be found again in the chip list. Size checks report whether a list reaches ten entries.
 */
package com.gardator.modules.academy.model.tenantacademytab

import com.gardator.modules.academy.model.lessonlist.CourseCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class TenantAcademyTabViewState : ViewState {
    data object loading : TenantAcademyTabViewState()
    data object error : TenantAcademyTabViewState()
    data object empty : TenantAcademyTabViewState()

    data class loaded(
        val data: LoadedState,
        val showBottomPadding: Boolean
    ) : TenantAcademyTabViewState()

    data class LoadedState(
        val chips: List<Chip>,
        val chipSelected: Chip?,
        val courses: List<CourseCardViewItem>,
        val lessons: List<LessonCardViewItem>
    ) {
        /**
         * rawValue gives each chip a fixed number: courses is 0 and lessons is 1.
         */
        enum class ChipIndex(val rawValue: Int) {
            courses(0),
            lessons(1)
        }

        class Chip(val index: ChipIndex, val text: String) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Chip) return false
                if (index != other.index) return false
                if (text != other.text) return false
                return true
            }

            override fun hashCode(): Int {
                // Builds the hash from the same index and text that equals compares, so equal
                // chips share a hash.
                return 31 * index.hashCode() + text.hashCode()
            }

            /**
             * Prints only the label and drops the index.
             */
            override fun toString(): String = text
        }

        // Ten or more entries count as "many"
        fun hasManyCourses(): Boolean {
            if (courses.size >= 10) {
                return true
            }
            return false
        }

        fun hasManyLessons(): Boolean {
            if (lessons.size >= 10) {
                return true
            }
            return false
        }
    }

}
