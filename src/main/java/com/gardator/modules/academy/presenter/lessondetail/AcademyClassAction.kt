/*
 * Maps the raw string of a pending class action to its enum case, giving null for any unknown
 * string.
 */
package com.gardator.modules.academy.presenter.lessondetail

enum class AcademyClassAction(val rawValue: String) {
    payClass("pay_class"),
    privateClass("private_class"),
    ;

    companion object {
        fun fromRawValue(rawValue: String): AcademyClassAction? {
            return AcademyClassAction.entries.firstOrNull { it.rawValue == rawValue }
        }
    }
}
