/*
 * Describes a snack bar alert as an optional integer title and a required integer text.
 */
package com.gardator.modules.match.view.community.create

data class CommunitySnackBarAlert(
  val title: Int?,
  val text: Int
)
