/*
 * Draws the header of a match detail screen from a LiveData status: an empty card of fixed height
 * until the status is initialized, then an optional alert above a card holding the sport icon,
 * title, date, an optional premium badge and three labelled values. Premium items change the card
 * border's colour and width. The only output is the dispatcher, which gets a subscribe action
 * through OnStart and an unsubscribe action through OnStop.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.detail.MatchDetailHeaderInfoViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoStatus
import com.synedor.compose.components.card
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16 as cardContentSpacing
import com.synedor.compose.theme.space12 as iconTextSpacing
import com.synedor.compose.theme.space4 as infoItemSpacing
import com.synedor.compose.theme.space16 as infoRowHorizontalPadding
import com.synedor.compose.theme.space16 as sectionSpacing
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun MatchDetailHeaderInfo(
    status: LiveData<MatchDetailHeaderInfoStatus>,
    dispatcher: (MatchDetailHeaderInfoViewAction) -> Unit
) {
    // observeAsState starts at null when the LiveData holds no value yet, so nothing is drawn and
    // the OnStart/OnStop calls at the end are not reached until a first status arrives.
    val viewStatus = status.observeAsState().value ?: return

    when (viewStatus) {
        // Placeholder with the fixed height of 153.dp and no content, so the space is reserved
        // before the data is ready.
        MatchDetailHeaderInfoStatus.notInitialized -> {
            card(
                modifier = Modifier
                    .height(153.dp)
                    .fillMaxWidth()
            ) {
            }
        }

        is MatchDetailHeaderInfoStatus.initialized -> {

            val content = viewStatus.item
            // Its colour is used only for the card border below, not as a fill: premium takes the
            // semantic highlight colour, others background2.
            val backgroundByPlaySecondBanner = if (content.isPremium) {
                solidColorsLocal.current.semantic.highlight
            } else {
                solidColorsLocal.current.background.background2
            }

            // A premium item gets a 2.dp border against 1.dp, so together with the colour above it
            // stands out from regular matches.
            val borderWidth = if (content.isPremium) {
                2.dp
            } else {
                1.dp
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(sectionSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                //Alerts
                content.warningInfo?.let { alert ->
                    GardatorAlert(
                        title = alert.title,
                        text = alert.message,
                        type = alert.type
                    )
                }

                // Drawn after the optional alert; the outer Column's spacing separates them only
                // when the alert is present.
                card(
                    border = BorderStroke(borderWidth, backgroundByPlaySecondBanner.color)
                ) {
                    Column(
                        modifier = Modifier.padding(cardContentSpacing),
                        verticalArrangement = Arrangement.spacedBy(cardContentSpacing),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(iconTextSpacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // sportIcon must be a drawable resource id, as painterResource takes
                            // one.
                            val painterIcon = painterResource(content.sportIcon)

                            //Icon
                            Image(painterIcon, contentDescription = null)

                            // The weight gives the title and date all width left after the icon
                            // and the optional badge, so a long title wraps instead of pushing the
                            // badge out of the row.
                            Column(Modifier.weight(1f)) {
                                //Text
                                Text(
                                    text = content.title,
                                    font = fontsLocal.current.header.headerM
                                )
                                Text(
                                    text = content.date,
                                    font = fontsLocal.current.body.bodyS
                                )
                            }

                            //Highlight badge
                            if (content.isPremium) {
                                // Shown only for premium items, at a fixed 32.dp so the row height
                                // does not depend on the drawable's size.
                                Image(
                                    painter = painterResource(com.synedor.R.drawable.S3),
                                    contentDescription = null, modifier = Modifier.size(32.dp)
                                )
                            }
                        }

                        Divider()

                        //Info
                        Row(
                            modifier = Modifier
                                .padding(horizontal = infoRowHorizontalPadding)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // With SpaceBetween the three info columns sit at the start, centre
                            // and end, in the order start, middle, end value.
                            // The gender and the level share the width the price leaves: a long label wraps.
                            InfoRow(
                                title = stringResource(com.gardator.modules.match.R.string.H2),
                                value = content.gender,
                                modifier = Modifier.weight(1f, fill = false),
                            )

                            // With fill = false each weighted column may be narrower than its
                            // share: if 200.dp are left after the price, gender and level each get
                            // at most 100.dp but shrink to their content.
                            InfoRow(
                                title = stringResource(com.gardator.modules.match.R.string.Q2),
                                value = content.level,
                                modifier = Modifier.weight(1f, fill = false),
                            )

                            // Carries no weight, so it is measured at its natural width before the
                            // weighted columns split the rest.
                            InfoRow(
                                title = stringResource(com.gardator.modules.match.R.string.I3),
                                value = content.price,

                                )
                        }
                    }
                }
            }
        }
    }

    // subscribe and unsubscribe are sent as a pair, so each start of the screen is matched by a
    // stop.
    OnStart { dispatcher(MatchDetailHeaderInfoViewAction.subscribe) }
    OnStop { dispatcher(MatchDetailHeaderInfoViewAction.unsubscribe) }
}

@Composable
private fun InfoRow(title: String, value: String, modifier: Modifier = Modifier) {
    // The caller's modifier, which may carry a weight, is applied before this padding, so the
    // padding lies inside the weighted width.
    Column(
        modifier = modifier.padding(horizontal = infoItemSpacing),
        verticalArrangement = Arrangement.spacedBy(infoItemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label uses the style parameter with bodyS tinted in content2, while the value below
        // uses the font parameter with headerM and no colour set here.
        Text(
            text = title, style = fontsLocal.current.body.bodyS
                .toTextStyle(solidColorsLocal.current.content.content2)
        )
        Text(
            text = value,
            font = fontsLocal.current.header.headerM
        )
    }
}
