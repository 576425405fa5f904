/*
 * Two course age groups, each carrying its display raw string.
 */
package com.dalsatia.model.academy.course

enum class CourseAge(
  val rawValue: String
) {
  kids("Kids"),
  adults("Adults")
}
