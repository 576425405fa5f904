/*
 * Builds a card that shows a cancellation policy as one centred column. It starts with a header
 * list item that has an icon, the item's title and its subtitle. Then, for each policy, it shows
 * an optional extra-small title followed by one list item per section. A read-more button closes
 * the card. Data only flows from the CancellationPolicyItem into the library composables, and the
 * button's click callback is the only way out.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.common_utils.R
import com.gardator.common_utils.model.CancellationPolicyItem
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createDetailLabelContent
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.title.extraSmallSize
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.figma.title.subtitledState

@Composable
fun CancellationPolicyCard(
    item: CancellationPolicyItem,
    readMoreButtonPressed: () -> Unit
){
    card {
        Column(modifier = Modifier.padding(vertical = space8), horizontalAlignment = Alignment.CenterHorizontally){
            Figma.ListItem.showListItem(
                artwork = Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.interfaceConcept24),
                content = Figma.ListItem.Model.Content.createDetailLabelContent(
                    item.title,
                    item.subtitle,
                    labelColorToken = solidColorsLocal.current.content.content2
                )
            )
            // Policies are drawn in list order. A policy with a null title still shows its
            // sections, and a policy with null sections shows only its title.
            item.policies.forEach { cancellationCheckoutPolicy ->
                cancellationCheckoutPolicy.title?.let { title ->
                    val state = cancellationCheckoutPolicy.detail?.let {
                        Figma.Title.Model.State.subtitledState(title, it)
                    } ?: Figma.Title.Model.State.simpleState(title)
                    Figma.Title.View(
                        size = Figma.Title.Model.Size.extraSmallSize(),
                        state = state,
                    )
                }
                // Each section string becomes its own label row, coloured with the content1 token,
                // while the header uses content2.
                cancellationCheckoutPolicy.sections?.forEach { policySection ->
                    Figma.ListItem.showListItem(
                        content = Figma.ListItem.Model.Content.createLabelContent(
                            labelText = policySection,
                            colorToken = solidColorsLocal.current.content.content1
                        )
                    )
                }
            }
            // The label comes from the read_more string resource, and clicks go straight to
            // readMoreButtonPressed without any local handling.
            GardatorButton(
                modifier = Modifier.padding(horizontal = space16),
                text = stringResource(R.string.read_more),
                style = ButtonStyle.EnergySecondaryXS,
                onClick = readMoreButtonPressed
            )
        }
    }
}
