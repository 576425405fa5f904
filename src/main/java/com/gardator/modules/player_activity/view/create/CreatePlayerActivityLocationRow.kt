/*
 * Renders a form item as a list row with a fixed location icon; the item's own icon is never read.
 * Title and subtitle become label and detail.
 */
package com.gardator.modules.player_activity.view.create

import androidx.compose.runtime.Composable
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormItem
import com.synedor.compose.icons.GardatorIcon
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem

internal object CreatePlayerActivityLocationRow {
  /**
   * Stored as a composable lambda value, so callers pass this renderer around like data instead of
   * calling a named function.
   */
  val content: @Composable
  (CreatePlayerActivityFormItem) -> Unit = {
                Figma.ListItem.showListItem(
                    artwork =
                        Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.interfaceLocation24),
                    content =
                        Figma.ListItem.Model.Content.createLabelDetailContent(it.title, it.subtitle),
                )
            }
}
