/*
 * Declares a sealed marker interface with no members for course detail events.
 */
package com.gardator.modules.academy.model.coursedetail

sealed interface CourseDetailEventAction
