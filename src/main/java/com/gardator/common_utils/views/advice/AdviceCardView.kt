/*
 * Maps advice entries to fixed-size tappable cards and draws them with Compose. An AdviceItem is
 * converted by toCardItem, which picks a background drawable and a single or double size from its
 * type. AdviceCardView then lays the background, title and chevron inside a card whose dimensions
 * come from the size extensions. The preview at the end shows one card of each size side by side.
 */
package com.gardator.common_utils.views.advice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardator.common_utils.R
import com.gardator.common_utils.model.advice.AdviceItem
import com.gardator.common_utils.model.advice.AdviceItemType
import com.gardator.common_utils.model.advice.getAdviceTitle
import com.synedor.compose.components.card
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space12
import com.synedor.utils.getString

/**
 * Draws one card at the item's size and forwards a tap with the same item to onTapped. When
 * onTapped is null the card still takes clicks, but nothing happens.
 */
@Composable
fun AdviceCardView(item: AdviceCardItem, onTapped: ((AdviceCardItem) -> Unit)? = null) {
    // The inner Box repeats the card's width and height so that the cropped background and the
    // bottom-end chevron are placed within the same bounds as the card.
    card(
        modifier = Modifier
            .width(item.size.width)
            .height(item.size.height),
        onClick = {
            onTapped?.invoke(item)
        },
        content = {
            Box(
                modifier = Modifier
                    .width(item.size.width)
                    .height(item.size.height),
                contentAlignment = Alignment.TopStart
            ) {
                // Box children are drawn in order, so the background goes first and the title and
                // chevron are drawn over it. Crop scaling fills the whole card without distortion,
                // cutting off any overflow.
                Image(
                    painter = painterResource(item.cardBackground),
                    contentDescription = "card background",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // item.title is a string resource id, resolved here at draw time. The box's
                // TopStart alignment places the text at the top-left corner, inset by space16 on
                // every side.
                Text(
                    modifier = Modifier.padding(
                        horizontal = space16,
                        vertical = space16
                    ),
                    text = getString(item.title),
                    fontSize = 22.sp,
                    style = TextStyle.gardator.headerXSWhite
                )
                // The chevron overrides the box alignment to sit in the bottom-right corner, inset
                // like the title, and is tinted white whatever its drawable colours are.
                Image(
                    modifier = Modifier
                        .padding(horizontal = space16, vertical = space16)
                        .align(Alignment.BottomEnd),
                    painter = painterResource(id = R.drawable.ic_asset_chevron),
                    contentDescription = "chevron",
                    colorFilter = ColorFilter.tint(Color.Gardator.white)
                )
            }
        }
    )
}

/**
 * A double card is 248.dp high and a single card is 118.dp, so a double card is 12.dp taller than
 * two single cards.
 */
val AdviceCardSize.height: Dp
    get() {
        return when (this) {
            AdviceCardSize.single -> 118.dp
            AdviceCardSize.double -> 248.dp
        }
    }

/**
 * The width is 156.dp for every size, so only the height tells the two sizes apart.
 */
val AdviceCardSize.width: Dp
    get() {
        return 156.dp
    }

/**
 * Keeps the item's id and type as they are, and derives the title, background and size from the
 * item.
 */
fun AdviceItem.toCardItem(): AdviceCardItem {
    return AdviceCardItem(
        id = id,
        title = getAdviceTitle(),
        cardBackground = this.cardBackground(),
        size = this.cardSize(),
        type = type
    )
}

/**
 * This when has no else branch, so a new AdviceItemType will not compile until it is given a
 * background here.
 */
private fun AdviceItem.cardBackground(): Int {
    return when (type) {
        AdviceItemType.premiumExperiences -> R.drawable.img_en_play_premiumexperiences
        AdviceItemType.createAMatch -> R.drawable.img_en_play_createamatcheasytutorial
        AdviceItemType.joinMatch -> R.drawable.img_en_play_joinamatchwithothers
        AdviceItemType.privateToPublic -> R.drawable.img_en_play_gofromprivatetopublicmatch
        AdviceItemType.courtReservation -> R.drawable.img_en_play_makeacourtreservation
        AdviceItemType.splitPayments -> R.drawable.img_en_play_splitpayment
        AdviceItemType.uploadResult -> R.drawable.img_en_play_uploadresults
        AdviceItemType.editMatchResults -> R.drawable.img_en_play_knowyourlevel
        AdviceItemType.levelAlgorithm -> R.drawable.img_en_play_levelsalgorythm
        AdviceItemType.connectWithFriends -> R.drawable.img_en_play_connectwithyourfriends
        AdviceItemType.privateBookingsVsPublicMatches -> R.drawable.img_en_discovery_privatebookingsorpublicmatches
        AdviceItemType.signUpForPublicMatch -> R.drawable.img_en_discovery_howtosignupforapublicmatch
        AdviceItemType.friendlyVsCompetitiveMatch -> R.drawable.img_en_discovery_friendlyorcompetitivematches
        AdviceItemType.publicMatchCancellationPolicy -> R.drawable.img_en_discovery_cancellationpolicyforpublicmatches
    }
}

/**
 * Six types get the tall double card. Every other type, including any new one, falls back to
 * single, so for example joinMatch gives a 156×118.dp card.
 */
private fun AdviceItem.cardSize(): AdviceCardSize {
    return when (type) {
        AdviceItemType.createAMatch, AdviceItemType.courtReservation, AdviceItemType.uploadResult, AdviceItemType.connectWithFriends, AdviceItemType.privateBookingsVsPublicMatches, AdviceItemType.publicMatchCancellationPolicy -> AdviceCardSize.double
        else -> AdviceCardSize.single
    }
}

/**
 * Two cards are shown top-aligned in a padded row, one double and one single. No onTapped is
 * passed, so tapping them does nothing.
 */
@Composable
@Preview(showBackground = true)
fun HomeArticleCardPreview() {
    Row(
        modifier = Modifier.padding(space24),
        horizontalArrangement = Arrangement.spacedBy(space12),
        verticalAlignment = Alignment.Top
    ) {
        AdviceCardView(
            item = AdviceCardItem(
                id = 0,
                title = R.string.advice_title_upload_result,
                cardBackground = R.drawable.img_en_play_uploadresults,
                size = AdviceCardSize.double,
                type = AdviceItemType.uploadResult
            ),
        )
        AdviceCardView(
            item = AdviceCardItem(
                id = 0,
                title = R.string.advice_title_create_match,
                cardBackground = R.drawable.img_en_play_levelsalgorythm,
                size = AdviceCardSize.single,
                type = AdviceItemType.createAMatch
            ),
        )
    }
}
