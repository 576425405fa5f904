/*
 * Holds one class player's display fields, with level and picture optional.
 */
package com.gardator.modules.academy.model.classplayers

data class AcademyClassPlayerViewItem(

    val id: String,
    val name: String,
    val level: String?,
    val picture: String?,
    val isClickable: Boolean
)
