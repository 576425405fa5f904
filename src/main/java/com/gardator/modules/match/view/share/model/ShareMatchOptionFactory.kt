/*
 * Builds the ordered lists of ShareMatchOptionItem entries for sharing a match, pairing each title
 * and icon resource with a callback supplied by the caller. buildPostOptions returns two fixed
 * items. buildShareOptions returns three fixed items, plus a fourth only when onShareOnInstagram
 * is non-null. The order of items in each list follows the order in which they are added here.
 */
package com.gardator.modules.match.view.share.model

import com.gardator.modules.match.R

object ShareMatchOptionFactory {

  /**
   * Always returns exactly two items, and the second uses the same title and icon as the optional
   * last item of buildShareOptions.
   */
  fun buildPostOptions(
    onCreatePost: () -> Unit,
    onShareOnInstagram: () -> Unit,
  ): List<ShareMatchOptionItem> =
    listOf(
      ShareMatchOptionItem(
        titleResId = R.string.n2,
        iconImage = com.synedor.R.drawable.A5,
        callback = onCreatePost,
      ),
      ShareMatchOptionItem(
        titleResId = R.string.k8,
        iconImage = R.drawable.a,
        callback = onShareOnInstagram,
      )
    )

  fun buildShareOptions(
    onCopyLink: () -> Unit,
    onForwardByChat: () -> Unit,
    onShareExternally: () -> Unit,
    onShareOnInstagram: (() -> Unit)?,
  ): List<ShareMatchOptionItem> {
    // The list is filled in place with apply and then copied with toList, so callers get a
    // read-only List: three items when onShareOnInstagram is null, four otherwise.
    return mutableListOf<ShareMatchOptionItem>()
      .apply {
        add(
          ShareMatchOptionItem(
            titleResId = R.string.P4,
            iconImage = com.synedor.R.drawable.t8,
            callback = onCopyLink,
          )
        )
        add(
          ShareMatchOptionItem(
            titleResId = R.string.l8,
            iconImage = com.synedor.R.drawable.z8,
            callback = onForwardByChat,
          )
        )
        add(
          ShareMatchOptionItem(
            titleResId = R.string.m8,
            iconImage = com.synedor.R.drawable.Z9,
            callback = onShareExternally,
          )
        )
        // The Instagram option is only offered when a handler is provided
        onShareOnInstagram?.let { callback ->
          add(
            ShareMatchOptionItem(
              titleResId = R.string.k8,
              iconImage = R.drawable.a,
              callback = callback,
            )
          )
        }
      }.toList()
  }
}
