/*
 * Draws a shareable match result: a background image cropped to fill the box, with the result card
 * built from the item centered on top.
 */
package com.gardator.modules.match.view.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.common_utils.views.match_result.toFigmaContent
import com.gardator.modules.match.R
import com.synedor.figma.Figma
import com.synedor.figma.card.result.View
import com.synedor.figma.card.result.fixed
import com.synedor.figma.card.result.props

@Composable
fun ShareMatchView(
    item: ResultCardViewItem,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        // A null content description marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.mipmap.share_match_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Content is mapped from the item; the card uses a fixed width, and the boolean is passed
        // as false.
        Figma.MatchResultCard.View(
            modifier = Modifier.align(Alignment.Center),
            content = Figma.MatchResultCard.Model.Content.toFigmaContent(item),
            props = Figma.MatchResultCard.Model.props(Figma.MatchResultCard.Model.Width.fixed(), false)
        )
    }
}
