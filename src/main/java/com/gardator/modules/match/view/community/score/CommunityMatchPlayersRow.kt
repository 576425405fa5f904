/*
 * Renders a community match's player summary as one vertically centred row, with a labelled
 * user-group icon list item beside a stack of avatars. Both parts are fed from the same
 * CommunityMatchPlayersItem.
 */
package com.gardator.modules.match.view.community.score

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.gardator.modules.match.model.numberOfPlayersName
import com.gardator.modules.match.view.community.players.PlayersAvatarStack
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem

internal object CommunityMatchPlayersRow {
  /**
   * Row with the players count as a list item on the left half and the players' avatars,
   * aligned to the end, on the right half.
   */
  public val content: @Composable (CommunityMatchPlayersItem) -> Unit = { communityMatchPlayersItem: CommunityMatchPlayersItem ->
    Row(
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Both inner rows use weight 1f, so the row's width is split evenly between them whatever
      // their content.
      Row(
        modifier = Modifier.weight(1f)
      ) {
        // A null result from numberOfPlayersName falls back to an empty label through orEmpty, so
        // the group icon still shows without a count.
        Figma.ListItem.showListItem(content = Figma.ListItem.Model.Content.createLabelContent(
          communityMatchPlayersItem.numberOfPlayersName().orEmpty()
        ), artwork =
        Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.interfaceUserGroup24))

      }
      // Padding is applied after weight, so the space16 inset sits inside this half's share of the
      // width rather than adding to it.
      Row(
        modifier = Modifier.weight(1f).padding(space16),
        horizontalArrangement = Arrangement.End
      ) {
        PlayersAvatarStack(communityMatchPlayersItem)
      }
    }
  }
}
