/*
 * Maps the information and classes tabs to raw Int values 0 and 1; the empty companion allows
 * companion extensions.
 */
package com.gardator.modules.academy.model.coursedetail

enum class CourseClassTab(val rawValue: Int) {
    information(0), classes(1);

    companion object
}
