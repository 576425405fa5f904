/*
 * Renders a form item as a list row whose artwork comes from the item itself: its icon when one is
 * set, otherwise the none artwork. Title and subtitle fill label and detail.
 */
package com.gardator.modules.player_activity.view.create

import androidx.compose.runtime.Composable
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormItem
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.noneArtwork
import com.synedor.figma.listItem.showListItem

internal object CreatePlayerActivitySportRow {
  /**
   * The elvis fallback means a null icon still yields a full row, with noneArtwork in the icon
   * slot, so callers need not filter items without icons.
   */
  val content: @Composable
  (CreatePlayerActivityFormItem) -> Unit = { data ->
                Figma.ListItem.showListItem(
                    artwork =
                        data.icon?.let { Figma.ListItem.Model.Artwork.createIconArtwork(it) }
                            ?: Figma.ListItem.Model.Artwork.noneArtwork(),
                    content =
                        Figma.ListItem.Model.Content.createLabelDetailContent(data.title, data.subtitle),
                )
            }
}
