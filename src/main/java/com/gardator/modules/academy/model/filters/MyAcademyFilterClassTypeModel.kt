/*
 * Class type filter with string raw values; courses uses the raw value "course", not its entry
 * name.
 */
package com.gardator.modules.academy.model.filters

import com.gardator.foundation.extension.orDefault

enum class MyAcademyFilterClassTypeModel(val rawValue: String) {
    publicClasses("publicClasses"),
    privateClasses("privateClasses"),
    courseClasses("courseClasses"),
    courses("course"),
    allClasses("allClasses");

    companion object {
        /**
         * Null or unmatched input yields defaultValue, which is allClasses unless the caller
         * passes another; for example "course" gives courses.
         */
        fun fromRawValue(rawValue: String?, defaultValue: MyAcademyFilterClassTypeModel = allClasses): MyAcademyFilterClassTypeModel {
            return entries
                .firstOrNull { it.rawValue == rawValue }
                .orDefault(defaultValue)
        }
    }
}
