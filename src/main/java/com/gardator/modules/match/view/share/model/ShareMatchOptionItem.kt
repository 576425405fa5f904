/*
 * Pairs a string title and a drawable icon resource with an optional callback that defaults to
 * null.
 */
package com.gardator.modules.match.view.share.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ShareMatchOptionItem(
  @StringRes val titleResId: Int,
  @DrawableRes val iconImage: Int,
  val callback: (() -> Unit)? = null,
)
