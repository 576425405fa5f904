/*
 * Shows the partners part of the profile stats screen, either as a loading skeleton or as two
 * ranked lists of partner cards. GlobalPartnersContent picks the branch from the view state. When
 * loaded, it passes the whole item to TopPartnersSection (bestPartners) and PartnersSection
 * (toughestPartners). Each section draws one PartnerCard per entry, using the list position as the
 * rank. Tapping a card sends a showProfile action through the dispatchAction callback, which is
 * handed down unchanged from the top, so nothing here holds state of its own.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.R
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnerItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPartnersState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState

@Composable
fun GlobalPartnersContent(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsGlobalPartnersState,
    dispatchAction: (ProfileStatsGlobalPartnersAction) -> Unit,
) {
    // This is a `when` statement, so loading is matched by equality and loaded by type, and a
    // state that matches neither branch draws nothing in this spot.
    when (viewState) {
        ProfileStatsGlobalPartnersState.loading -> {
            PartnersShimmer(modifier)
        }
        is ProfileStatsGlobalPartnersState.loaded -> {

            Column(modifier = modifier) {
                // An empty column stands in for a section without partners
                if (viewState.item.bestPartners.isEmpty()) {
                    Column { }
                } else {
                    // Both sections take the whole item and each reads only its own list, so the
                    // item must carry both lists even when only one of them is shown.
                    TopPartnersSection(viewState.item, dispatchAction)
                }

                if (viewState.item.toughestPartners.isEmpty()) {
                    Column { }
                } else {
                    PartnersSection(viewState.item, dispatchAction)
                }
            }
        }
    }
}

@Composable
fun TopPartnersSection(
    item: ProfileStatsGlobalPartnersItem,
    dispatchAction: (ProfileStatsGlobalPartnersAction) -> Unit
) {
    // The bottom padding keeps the top section apart from the toughest-partners heading that may
    // follow it.
    Column(
        modifier = Modifier
            .padding(bottom = space16),
    ) {
        Row {
            Text(
                text = stringResource(id = R.string.a5),
                modifier = Modifier
                    .padding(horizontal = space16)
                    .padding(bottom = space16),
                font = fontsLocal.current.header.headerM,
            )
        }

        // Ranks come from list order, not from any field: rank is index + 1, so the first entry
        // gets rank 1 and the gold medal. An entry at index 3 gets rank 4 and no medal.
        item.bestPartners.forEachIndexed { index, partnerItem ->
            PartnerCard(
                modifier = Modifier
                    .padding(
                        start = space16,
                        end = space16,
                        bottom = space16
                    )
                    .clip(RoundedCornerShape(8))
                    .background(color = Color.Gardator.background1),
                partnerItem = partnerItem,
                rank = index + 1,
                dispatchAction = dispatchAction
            )
        }
    }
}

@Composable
fun PartnersSection(
    item: ProfileStatsGlobalPartnersItem,
    dispatchAction: (ProfileStatsGlobalPartnersAction) -> Unit
) {
    Column {
        Row(
            modifier = Modifier.padding(bottom = space16),
        ) {
            // Unlike the top section's heading, this one has its own top padding and sits in a Row
            // padded at the bottom, which adds space on both sides of it.
            Text(
                text = stringResource(id = R.string.c5),
                modifier = Modifier.padding(
                    start = space16,
                    end = space16,
                    top = space16,
                ),
                font = fontsLocal.current.header.headerM,
            )
        }

        // The index restarts at zero for this list, so the toughest partners get their own 1 to 3
        // medals, separate from the best partners.
        item.toughestPartners.forEachIndexed { index, partnerItem ->
            PartnerCard(
                modifier = Modifier
                    .padding(
                        start = space16,
                        end = space16,
                        bottom = space16
                    )
                    .clip(RoundedCornerShape(8))
                    .background(color = Color.Gardator.background1),
                partnerItem = partnerItem,
                rank = index + 1,
                dispatchAction = dispatchAction,
            )
        }
    }
}

@Composable
fun PartnerCard(
    modifier: Modifier = Modifier,
    partnerItem: ProfileStatsGlobalPartnerItem,
    rank: Int,
    dispatchAction: (ProfileStatsGlobalPartnersAction) -> Unit
) {
    // A zero contentPadding lets the inner Row's own padding set every inset of the card.
    Button(
        modifier = modifier,
        contentPadding = PaddingValues(all = 0.dp),
        onClick = {
            dispatchAction(ProfileStatsGlobalPartnersAction.showProfile(partnerItem))
        },
        elevation = ButtonDefaults.elevation(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = solidColorsLocal.current.background.background1.color,
            disabledBackgroundColor = solidColorsLocal.current.border.border1.color
        )
    ) {
        // The name Text carries weight(1f), so the avatar column and the trailing text are
        // measured first and the name takes whatever width is left.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .padding(vertical = space8),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Box stacks the avatar and a column of the same 64 by 64 size. The medal's
                // end alignment therefore matches the avatar's right edge, and the Box's top
                // padding leaves room for the medal to stick out above.
                Box(
                    modifier = Modifier.padding(top = space16)
                ) {
                    // The avatar is built from the partner's name and picture URL, and both are
                    // passed on as given.
                    Figma.Avatar.avatar(
                        state = Figma.Avatar.Model.State.userState(
                            Figma.Avatar.Model.createUser(
                                partnerItem.name,
                                imageUrl = partnerItem.picture
                            )
                        ),
                        size = 64.dp
                    )

                    // Medal drawn over the avatar's top end corner
                    Column(
                        horizontalAlignment = Alignment.End,
                        modifier = Modifier.size(width = 64.dp, height = 64.dp)
                    ) {
                        Row(horizontalArrangement = Arrangement.End) {
                            // The offset moves only where the medal is drawn, 8 right and 8 up, so
                            // the Box's measured size and the avatar's position stay the same.
                            RankMedal(rank = rank, modifier = Modifier.offset(x = 8.dp, y = (-8).dp))
                        }
                    }
                }

                // The level text sits under the avatar inside the same centred column, so the two
                // line up on one vertical axis.
                Text(
                    partnerItem.level,
                    font = fontsLocal.current.detail.detailS,
                    modifier = Modifier.padding(top = space4)
                )
            }

            Text(
                text = partnerItem.name,
                font = fontsLocal.current.detail.detailSHighlight,
                modifier = Modifier
                    .padding(
                        start = space24
                    )
                    .weight(1f),
                textAlign = TextAlign.Start
            )


            // Given no size, the Spacer takes no width, so the gap before the trailing text comes
            // from that text's own start padding.
            Spacer(modifier = Modifier)

            // This label is the same string resource on every card and does not depend on the
            // partner.
            Text(
                modifier = Modifier.padding(start = space8),
                text = stringResource(id = R.string.b5),
                font = fontsLocal.current.body.bodyS,
                color = solidColorsLocal.current.content.content1,
                textAlign = TextAlign.End
            )
        }
    }
}

@Composable
fun RankMedal(modifier: Modifier = Modifier, rank: Int) {
    // Ranks 1 to 3 map to the three medals. Any other rank, including zero or a negative number,
    // maps to an empty string, so the Text stays in the layout but shows nothing.
    val emoji = when (rank) {
        1 -> "🥇"
        2 -> "🥈"
        3 -> "🥉"
        else -> ""
    }

    Text(
        modifier = modifier,
        text = emoji,
        font = fontsLocal.current.header.headerS
    )
}

@Composable
fun PartnersShimmer(modifier: Modifier = Modifier) {
    // The skeleton follows the loaded layout: a heading bar, then three card placeholders 108
    // tall, repeated for a second section. It appears whatever lengths the real lists turn out to
    // have.
    Column(modifier = modifier) {
        // Because padding comes after size, the inset is taken out of the fixed 230 width, so the
        // visible bar is 230 wide minus both space16 paddings.
        ShimmerView(
            modifier = Modifier
                .size(width = 230.dp, height = 20.dp)
                .padding(start = space16, end = space16),
            cornerRadius = 24
        )
        // Because the height is set before the top padding, the padding is cut from the 108, so
        // the shimmer shape is 108 minus space8 tall, not 108 plus space8.
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = space16, end = space16)
                .height(108.dp)
                .padding(top = space8),
            cornerRadius = 8
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = space16, end = space16)
                .height(108.dp)
                .padding(top = space16),
            cornerRadius = 8
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = space16, end = space16)
                .height(108.dp)
                .padding(top = space16),
            cornerRadius = 8
        )
        // This second heading bar begins the half of the skeleton that stands for the
        // toughest-partners section.
        ShimmerView(
            modifier = Modifier
                .size(width = 230.dp, height = 20.dp)
                .padding(start = space16, end = space16)
                .padding(top = space32),
            cornerRadius = 24
        )
        // The three placeholders below repeat the first group exactly, so a change to the card
        // skeleton has to be made in both groups.
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = space16, end = space16)
                .height(108.dp)
                .padding(top = space8),
            cornerRadius = 8
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = space16, end = space16)
                .height(108.dp)
                .padding(top = space16),
            cornerRadius = 8
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = space16, end = space16)
                .height(108.dp)
                .padding(top = space16),
            cornerRadius = 8
        )
    }
}
