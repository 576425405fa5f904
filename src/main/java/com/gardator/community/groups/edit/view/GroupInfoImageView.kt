/*
 * Renders the group picture area in one of three forms chosen by GroupInfoImageViewState: a
 * locally picked image read from a content Uri, a remote image loaded from a URL, or an empty
 * bordered prompt. Each form starts the same image picker and passes the File it returns to
 * onSelectImage. In the edit form the picker is started from an edit button, in the load form from
 * an edit button, and in the empty form from a tap on the icon and label. A delete button appears
 * only in the two picture forms, and only when the caller supplies onDelete. loadBitmap supplies
 * the bitmap for the local form.
 */
package com.gardator.community.groups.edit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.extension.synedor.createImagePickerBehavior
import com.gardator.community.groups.R
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import java.io.File

@Composable
fun GroupInfoImageView(
    viewState: GroupInfoImageViewState,
    onSelectImage: (File?) -> Unit,
    onDelete: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // remember keeps a single picker across recompositions, so every pick callback below uses that
    // one instance instead of getting a new one on each recomposition.
    val imagePickerBehavior = remember { createImagePickerBehavior(context) }
    when (viewState) {
        is GroupInfoImageViewState.edit -> {
            // If the stream yields no decodable image, loadBitmap returns a 1x1 bitmap, so the
            // Image below still gets a painter instead of a null.
            val imageBitMap = loadBitmap(context, viewState.picture)
            // The picture forms use a fixed height of 150dp. The empty form only sets 150dp as a
            // minimum, so it can grow taller than that.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .applyViewStyle(ViewStyle.RoundedMedium10)
            ) {
                // fillMaxHeight together with Crop makes the picture fill the full 150dp height
                // and trims whatever overflows. The clip rounds its corners by space12.
                Image(
                    painter = BitmapPainter(image = imageBitMap.asImageBitmap()),
                    contentDescription = "",
                    modifier = Modifier.clip(RoundedCornerShape(space12)).fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
                // Box draws later children on top, so this button row overlays the picture, pinned
                // to its bottom-end corner.
                Row(
                    modifier = Modifier
                        .padding(end = space16, bottom = space24)
                        .align(Alignment.BottomEnd),
                    horizontalArrangement = Arrangement.spacedBy(space8)
                ) {
                    // The picker result is passed to onSelectImage unchanged, including a null
                    // File.
                    GardatorButton(
                        text = stringResource(com.gardator.common_utils.R.string.f1),
                        style = ButtonStyle.LightSecondaryXS,
                        icon = GardatorIcon.actionsEdit24,
                        onClick = { imagePickerBehavior.pick { onSelectImage(it) } }
                    )
                    // onDelete defaults to null, which hides the delete button. Callers that want
                    // deletion must pass a handler.
                    if (onDelete != null) {
                        GardatorButton(
                            text = stringResource(R.string.h),
                            style = ButtonStyle.LightSecondaryXS,
                            icon = GardatorIcon.actionsDelete24,
                            onClick = { onDelete() }
                        )
                    }
                }
            }
        }

        // empty is a singleton object, so it is matched by equality with no is check, unlike the
        // two class states.
        GroupInfoImageViewState.empty -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 150.dp)
                    .applyViewStyle(ViewStyle.RoundedBorderedMedium10),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only this inner column holding the icon and label responds to taps. The
                // surrounding bordered area does not start the picker.
                Column(
                    modifier = Modifier
                        .clickable { imagePickerBehavior.pick { onSelectImage(it) } },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    GardatorColoredIcon(
                        icon = GardatorIcon.interfaceCamera24,
                        color = solidColorsLocal.current.content.content2,
                        modifier = Modifier.padding(bottom = space8)
                    )
                    Text(
                        text = stringResource(R.string.g0),
                        modifier = Modifier,
                        font = fontsLocal.current.bodyLink.bodyLinkM,
                        color = solidColorsLocal.current.content.content2
                    )
                }
            }
        }

        is GroupInfoImageViewState.load -> {
            // GardatorImage loads pictureURL itself and shows the placeholder drawable, so no
            // bitmap decoding happens in this form.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .applyViewStyle(ViewStyle.RoundedMedium10)
            ) {
                GardatorImage(
                    url = viewState.pictureURL,
                    modifier = Modifier
                        .clip(RoundedCornerShape(space12))
                        .fillMaxHeight(),
                    scale = ContentScale.Crop,
                    placeholder = com.synedor.R.drawable.m6,
                    contentDescription = ""
                )
                // This row matches the edit form's row except that the buttons are spaced by
                // space16 instead of space8, and the delete label comes from a different string
                // resource.
                Row(
                    modifier = Modifier
                        .padding(end = space16, bottom = space24)
                        .align(Alignment.BottomEnd),
                    horizontalArrangement = Arrangement.spacedBy(space16)
                ) {
                    GardatorButton(
                        text = stringResource(com.gardator.common_utils.R.string.f1),
                        style = ButtonStyle.LightSecondaryXS,
                        icon = GardatorIcon.actionsEdit24,
                        onClick = { imagePickerBehavior.pick { onSelectImage(it) } }
                    )
                    if (onDelete != null) {
                        GardatorButton(
                            text = stringResource(com.synedor.R.string.Y),
                            style = ButtonStyle.LightSecondaryXS,
                            icon = GardatorIcon.actionsDelete24,
                            onClick = { onDelete() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * use closes the stream once decoding finishes. When openInputStream returns null, or decodeStream
 * cannot decode the data, the elvis operator falls back to a 1x1 ARGB_8888 bitmap.
 */
private fun loadBitmap(context: Context, uri: Uri): Bitmap = context.contentResolver
    .openInputStream(uri).use { BitmapFactory.decodeStream(it) }
    ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
