/*
 * Shows a user's picture, either as a cropped remote image when a url is given or as a centered
 * text badge built from the name. In both cases the badge or image fills the bounds set by the
 * caller's modifier.
 */
package com.synedor.compose.components.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.synedor.R
import com.synedor.components.user.abbreviation
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.extensions.ImageOptions

@Composable
fun GardatorUserPictureView(
  name: String,
  url: String?,
  modifier: Modifier
) {
  // Only a null url selects the text fallback; any non-null string, even a blank one, goes to the
  // image.
  if (url != null) {
    // ContentScale.Crop fills the bounds set by modifier and cuts off any overflow instead of
    // letterboxing.
    GardatorImage(
      modifier = modifier,
      url = url,
      placeholder = R.drawable.placeholder_user,
      options = ImageOptions.FIT_AROUND_FACES,
      scale = ContentScale.Crop
    )
  } else {
    // The Box takes the caller's modifier, so the fallback has the same bounds as the image would,
    // with the background2 fill behind the text.
    Box(
      modifier = modifier.background(Color.Gardator.background2),
      contentAlignment = Alignment.Center
    ) {
      // Without a url, abbreviation(2) of the name stands in for the picture, on the placeholder
      // background and kept to a single line.
      Text(
        text = name.abbreviation(2),
        modifier = modifier.then(
          modifier.wrapContentWidth().wrapContentHeight().align(Alignment.Center)
        ),
        font = fontsLocal.current.header.headerM,
        color = solidColorsLocal.current.content.content1,
        maxLines = 1
      )
    }
  }
}
