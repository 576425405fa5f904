/*
 * Pairs an optional Int title with a required Int text, compared by value.
 */
package com.gardator.modules.player_activity.view.create

data class CreatePlayerActivitySnackBarAlert(
    val title: Int?,
    val text: Int,
)
