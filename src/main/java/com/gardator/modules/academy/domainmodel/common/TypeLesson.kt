/*
 * Lesson kinds with their raw values; lookup upper-cases the input first and returns null when
 * nothing matches.
 */
package com.gardator.modules.academy.domainmodel.common

enum class TypeLesson(val rawValue: String) {
    lesson("LESSON"),
    academyClass("ACADEMY_CLASS");

    companion object {
        fun fromRawValue(rawValue: String) = entries.find { it.rawValue == rawValue.uppercase() }
    }
}
