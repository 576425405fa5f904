/*
 * Models the classes tab content as either an empty placeholder or a loaded payload of class data.
 */
package com.gardator.modules.academy.model.coursedetail

sealed class CourseDetailClassesTabViewItem {
    data object empty : CourseDetailClassesTabViewItem()

    data class loaded(val data: CourseDetailClassesViewItem) : CourseDetailClassesTabViewItem()
}
