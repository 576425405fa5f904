/*
 * Pairs a CreateMatchItem with a selected flag; data-class equality compares both fields.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.CreateMatchItem

internal data class CreateMatchDialogOption(
    val item: CreateMatchItem,
    val selected: Boolean,
)
