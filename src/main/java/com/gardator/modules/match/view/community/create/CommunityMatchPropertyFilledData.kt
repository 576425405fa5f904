/*
 * Holds display text for a filled form property: a title, an optional subtitle and optional extra
 * text.
 */
package com.gardator.modules.match.view.community.create

data class CommunityMatchPropertyFilledData(
  val title: String,
  val subtitle: String? = null,
  val optional: String? = null
)
