/*
 * Renders a community location row: an icon, an optional name above the address, an optional edit
 * control and an optional divider below. The caller's modifier, typically a clickable, wraps only
 * the padded Row. The edit control is a separate tap target built with AlignedImage, which places
 * a small image at a chosen edge of a fixed-size box.
 */
package com.gardator.modules.location.view.community

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.modules.location.model.CommunityLocationAddressFinderItem
import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32

@Composable
fun CommunityLocationAddressRow(
    modifier: Modifier = Modifier,
    item: CommunityLocationAddressFinderItem,
    onItemClick: ((CommunityLocationAddressFinderItem) -> Unit)? = null,
) {
    Column {
        // The caller's modifier comes before the inner padding, so its tap area covers the padding
        // too. The divider lies outside this Row and is not part of that area.
        Row(
            modifier = modifier.then(
                Modifier
                    .padding(horizontal = space16)
                    .padding(vertical = space12),
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(item.icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = space16)
                    .width(space24)
                    .height(space24),
            )
            // The weight gives this column the width the icon and edit box leave over, so long
            // text is capped by its line limits instead of pushing the edit box out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .width(0.dp),
            ) {
                item.name?.let {
                    Text(it, font = fontsLocal.current.body.bodyM, maxLines = 1)
                }
                // With a name, the address becomes a second line in content1. Without one, the
                // address stands alone in content2. In both cases it is limited to two lines.
                Text(
                    item.address,
                    font = fontsLocal.current.body.bodyM,
                    color = if (item.name == null) solidColorsLocal.current.content.content2 else solidColorsLocal.current.content.content1,
                    maxLines = 2,
                )
            }
            // Only this box handles edit taps. With a null onItemClick it still accepts taps but
            // dispatches nothing.
            if (item.isEditable) {
                AlignedImage(
                    imageRes = R.drawable.s3,
                    boxSize = space32,
                    imageSize = space16,
                    imageAlignment = Alignment.CenterEnd,
                    modifier = Modifier.clickable { onItemClick?.invoke(item) },
                )
            }
        }
        if (item.isShowDivider) {
            Divider()
        }
    }
}

@Composable
fun AlignedImage(
    @DrawableRes imageRes: Int,
    boxSize: Dp,
    imageSize: Dp,
    imageAlignment: Alignment,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes before size, so a clickable passed in covers the whole box. For
    // example, a 32dp box with a 16dp image at CenterEnd leaves a 16dp tappable margin to the
    // image's left.
    Box(
        modifier = modifier.size(boxSize),
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier
                .size(imageSize)
                .align(imageAlignment),
        )
    }
}
