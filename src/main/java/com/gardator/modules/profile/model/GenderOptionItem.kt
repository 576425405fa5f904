/*
 * Pairs a value of any type with a display name for an option list.
 */
package com.gardator.modules.profile.model

data class GenderOptionItem (val data: Any, val name: String)
