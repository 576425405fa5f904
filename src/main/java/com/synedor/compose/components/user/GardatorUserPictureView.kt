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
import com.synedor.components.user.toInitials
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.extensions.ImageOptions

@Composable
fun GardatorUserPictureView(
  name: String,
  url: String?,
  modifier: Modifier
) {
  // Any non-null url shows the remote image, even an empty one; initials appear only when url is
  // null.
  if (url != null) {
    GardatorImage(
      modifier = modifier,
      url = url,
      placeholder = R.drawable.placeholder_user,
      rawOptions = ImageOptions.FIT_AROUND_FACES,
      contentScale = ContentScale.Crop
    )
  } else {
    Box(
      modifier = modifier.background(Color.gardator.placeholderBackground),
      contentAlignment = Alignment.Center
    ) {
      // Without a url, toInitials(2) of the name stands in for the picture, on the placeholder
      // background and kept to a single line.
      Text(
        text = name.toInitials(2),
        modifier = modifier.then(
          modifier.wrapContentWidth().wrapContentHeight().align(Alignment.Center)
        ),
        font = fontsLocal.current.header.tokens,
        color = solidColorsLocal.current.header.color,
        maxLines = 1
      )
    }
  }
}
