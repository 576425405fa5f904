/*
 * Draws a fixed-height card for one suggested match: a header with date, booking confirmation and
 * club, a row of player slots for both teams split by a thin vertical line, and a footer with
 * mode, level limits, price and duration. SuggestedMatchCard stacks the three private sections in
 * a column inside the shared card component and hands the whole item back on click. Every section
 * reads only from the same SuggestedMatchCardViewItem and holds no state, so what is shown changes
 * only when a new item is passed. Fonts and colors are read through .current on the theme locals.
 */
package com.gardator.modules.discovery.view.suggestion.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.R
import com.synedor.compose.components.card
import com.synedor.compose.components.players.GardatorMatchCardPlayer
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.small
import com.synedor.compose.theme.smallMedium
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getString

/**
 * The width is 320dp when fixedWidth is true, otherwise the full width the parent allows; the
 * height is always 240dp, so every section must fit inside it. When onClick is null the card still
 * gets a click lambda, but that lambda does nothing.
 */
@Composable
fun SuggestedMatchCard(
    modifier: Modifier = Modifier,
    item: SuggestedMatchCardViewItem,
    fixedWidth: Boolean = true,
    onClick: ((SuggestedMatchCardViewItem) -> Unit)? = null
){
    // The stroke comes from the item's border style, so cards can be told apart without any layout
    // change; the preview uses the golden style.
    val border = item.borderStyle.borderStroke

    card(
        modifier = (if (fixedWidth) modifier.width(320.dp) else modifier.fillMaxWidth()).height(240.dp),
        border = border,
        onClick = {
            onClick?.invoke(item)
        }
    ) {
        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            SuggestedMatchCardHeader(item)
            SuggestedMatchCardPlayersView(item)
            // The weighted spacer takes up whatever height the 240dp card has left, which pins the
            // divider and footer to the bottom edge; without it the footer would sit right under
            // the players and leave blank space below.
            Spacer(Modifier.weight(1f))
            Divider()
            SuggestedMatchCardFooter(item)
        }
    }
}


/**
 * The date text has weight 1f in its row, so it takes only the width the confirmation mark leaves
 * over, and a long date is cut to one line with an ellipsis instead of pushing the mark out.
 */
@Composable
private fun SuggestedMatchCardHeader(item: SuggestedMatchCardViewItem) {

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = smallMedium)
        .padding(horizontal = medium),
        verticalArrangement = Arrangement.spacedBy(small),
        horizontalAlignment = Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically ) {
            Text(modifier = Modifier.weight(1f),
                text = item.formattedDate,
                style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content1),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
                )

            // The checkmark and the confirmed label appear only for booked courts; unbooked cards
            // show the date alone on this line.
            if (item.courtBooked){
                Row(horizontalArrangement = Arrangement.spacedBy(small), verticalAlignment = Alignment.Top) {
                    Image(
                        painter = painterResource(com.synedor.R.drawable.ic_asset_check_confirmed),
                        contentDescription = "confirmation_checkmark"
                    )
                    Text(
                        text = getString(R.string.discovery_suggested_match_confirmed),
                        style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content1)
                    )
                }
            }
        }


        Row(horizontalArrangement = Arrangement.spacedBy(small), verticalAlignment = Alignment.CenterVertically) {
            // clubLogo is a drawable resource id, not a URL, and it is drawn at a fixed 24dp.
            Image(painter = painterResource(item.clubLogo),
                contentDescription = "match_logo",
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = item.location,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content2)
            )
        }
    }
}

@Composable
private fun SuggestedMatchCardPlayersView(item: SuggestedMatchCardViewItem) {
    // TeamPair is split into its first and second team, and they are drawn left and right in that
    // order.
    val (team1, team2) = item.teams

    // IntrinsicSize.Max limits the box to its tallest child, so the separator's fillMaxHeight
    // stretches only as tall as the player row instead of the full space offered.
    Box(modifier = Modifier
        .height(IntrinsicSize.Max)
        .padding(horizontal = smallMedium)){
        Row(modifier = Modifier.padding(vertical = smallMedium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top){

            team1.players.forEach{
                // Each slot gets weight 1f, so all players of both teams share the width equally;
                // with two players per team each slot takes a quarter. The id falls back to the
                // name when userId is null, and vacant slots show their name (for example
                // "Available") instead of fullName.
                GardatorMatchCardPlayer(modifier = Modifier.weight(1f), id = it.userId ?:it.name,
                    title = if (it.isVacant) it.name else it.fullName,
                    image = it.iconUrl,
                    levelDescription = it.level,
                    isEmptyPlace = it.isVacant,
                    haloColor = it.haloColor,
                    haloWidth = it.haloWidth,
                    badge = it.badge)
            }

            // The separator is centered in the box, so it falls between the teams only when both
            // teams have the same number of slots.
            team2.players.forEach{
                GardatorMatchCardPlayer(modifier = Modifier.weight(1f), id = it.userId ?:it.name,
                    title = if (it.isVacant) it.name else it.fullName,
                    image = it.iconUrl,
                    levelDescription = it.level,
                    isEmptyPlace = it.isVacant,
                    haloColor = it.haloColor,
                    haloWidth = it.haloWidth,
                    badge = it.badge)
            }
        }

        // Vertical separator between the two teams
        Box(modifier = Modifier
            .fillMaxHeight()
            .width(1.dp)
            .align(Alignment.Center)
            .padding(vertical = smallMedium)
            .background(color = Color.Gardator.primary_10))
    }
}

/**
 * The footer is 58dp high; the left column takes all width except the fixed 115dp colored price
 * block on the right, which fills the full footer height.
 */
@Composable
private fun SuggestedMatchCardFooter(item: SuggestedMatchCardViewItem){
    Row(modifier = Modifier
        .height(58.dp)
        .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

        Column(modifier = Modifier
            .weight(1f)
            .padding(horizontal = medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start){
            Text(text = item.competitionMode,
                style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content1))
            // The level line is drawn only when restrictions exist; otherwise the mode text is
            // centered alone.
            item.levelRestrictions?.let{
                Text(text = it,
                    style = fontsLocal.current.detail.detailS.toTextStyle(solidColorsLocal.current.content.content2))
            }
        }

        Column(modifier = Modifier
            .width(115.dp)
            .fillMaxHeight(1f)
            .background(solidColorsLocal.current.semantic.info.color),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally){
            // With no price, only the duration remains and it is centered in the block.
            item.price?.let{
                Text(text = it,
                    style = fontsLocal.current.header.headerXS.toTextStyle(solidColorsLocal.current.content.inverse),
                    maxLines = 1)
            }

            Text(text = item.durationInMinutes,
                style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.inverse),
                maxLines = 1)
        }
    }
}


/**
 * Builds one filled slot and one vacant slot; team2 repeats the vacant slot, so three open places
 * show, together with a price, a level line and the booked mark.
 */
@Preview(showBackground = true)
@Composable
fun SuggestedMatchCardPreview() {

    val player1 = SuggestedMatchCardSlotItem("3435",
        "Alex Sample Placeholder Longname Example",
        "Alex",
        "1.1",
        null,
        false,
        Color.Gardator.gold100Start,
        2.dp,
        R.drawable.ic_asset_logo_premium_profile)

    val player2 = SuggestedMatchCardSlotItem("3435", "", "Available", null, null, true)

    val team1 = SuggestedMatchCardTeamItem(listOf(player1, player2))
    val team2 = SuggestedMatchCardTeamItem(listOf(player2, player2))

    SuggestedMatchCard(item = SuggestedMatchCardViewItem(
        matchId = "some-match-id",
        formattedDate = "Friday, 6 May | 14:00h",
        durationInMinutes = "90min",
        price = "4,17 PTD",
        location = "0.3 Km \u00b7 Sample Padel Arena",
        competitionMode = "Friendly",
        levelRestrictions = "Level 1,1 - 2,2",
        courtBooked = true,
        teams = TeamPair(team1,team2),
        clubLogo = R.drawable.ic_gardator_club,
        borderStyle = SuggestedMatchCardBorders.golden
    ))
}
