/*
 * Draws one fixed-height, tappable row of an address finder list: a leading icon chosen by the
 * item's type, the title, a subtitle that takes the remaining width, a trailing image and an inset
 * divider. DrawableIcon gives every type's leading icon the same size and start inset, so only the
 * picture changes between types.
 */
package com.gardator.modules.location.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.modules.location.model.LocationAddressFinderItemType
import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal

@Composable
internal fun LocationAddressRow(item: LocationAddressFinderItem, onClick: () -> Unit) {
    // The 56dp height and the clickable sit on the outer Column, so a tap anywhere in the row,
    // including the divider, calls onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onClick() },
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each type maps to its own drawable, and all three go through DrawableIcon.
            when (item.type) {
                LocationAddressFinderItemType.HISTORY -> DrawableIcon(drawable = R.drawable.d5)
                LocationAddressFinderItemType.TENANT -> DrawableIcon(drawable = R.drawable.Q3)
                LocationAddressFinderItemType.ADDRESS -> DrawableIcon(drawable = R.drawable.E2)
            }
            // The title has no weight, so Row measures it first at its natural width. The weighted
            // subtitle then gets whatever is left and ellipsizes, so a long title squeezes the
            // subtitle.
            Text(item.title, Modifier.padding(horizontal = 8.dp), fontsLocal.current.body.bodyM, maxLines = 1)
            Text(
                item.subtitle,
                Modifier.weight(1f),
                fontsLocal.current.body.bodyM,
                solidColorsLocal.current.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Image(
                painterResource(R.drawable.U2),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .width(40.dp)
                    .height(40.dp),
            )
        }
        // Inset 16dp on each side, which matches the leading icon's start padding.
        Divider(modifier = Modifier.padding(start = 16.dp, end = 16.dp))
    }
}

/**
 * Padding comes before width, so the icon takes up 48dp in the row: a 16dp inset plus the 32dp
 * image.
 */
@Composable
internal fun DrawableIcon(@DrawableRes drawable: Int) =
    Image(
        painter = painterResource(drawable),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 16.dp)
            .width(32.dp)
            .height(32.dp),
    )
