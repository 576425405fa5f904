/*
 * Marks a course class as either pending or done.
 */
package com.gardator.modules.academy.model.coursedetail

enum class CourseClassStatus {
    pending, done;
}
