/*
 * Selector entry: untyped id in data, a label and a selected flag.
 */
package com.gardator.modules.profile.profile.presenter

data class ProfileActivitySportSelectorItem(val data: Any, val description: String, val selected: Boolean)
