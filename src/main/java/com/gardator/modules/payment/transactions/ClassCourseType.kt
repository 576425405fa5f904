/*
 * Gives two class kinds the upper-case strings that description returns; the navigation middleware
 * passes these strings as the lesson type.
 */
package com.gardator.modules.payment.transactions

import com.gardator.foundation.model.CustomStringConvertible

enum class ClassCourseType(private val rawValue: String) : CustomStringConvertible {
    lesson("LESSON"),
    academyClass("ACADEMY_CLASS")
    ;

    override val description: String
        get() = rawValue
}
