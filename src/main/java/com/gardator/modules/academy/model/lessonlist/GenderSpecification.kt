/*
 * Gender categories for a course or lesson, each paired with an integer raw value.
 */
package com.gardator.modules.academy.model.lessonlist

enum class GenderSpecification(val rawValue: Int) {
    male(0),
    female(1),
    mix(2),
    ;

    companion object
}
