/*
 * The four filter categories the academy filters are grouped by.
 */
package com.gardator.modules.academy.model.filters

enum class MyAcademyFilterTypeModel {
    date,
    sport,
    classType,
    status
}
