/*
 * Holds a section title, its property items and the currently selected value.
 */
package com.gardator.modules.location.view.community.details

data class PropertySectionData(val title: String, val properties: List<PropertyItem>, val selectedValue: String)
