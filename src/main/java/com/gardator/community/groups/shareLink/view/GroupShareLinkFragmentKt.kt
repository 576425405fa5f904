/*
 * Renders the group share-link screen with Jetpack Compose. groupShareLinkScreen observes a
 * LiveData of view state and picks a layout from it. While loading, it overlays a centered
 * progress spinner on a layout that has no link. Once loaded, it passes the URL and three
 * callbacks that wrap each tap in a GroupShareLinkViewAction for dispatch. shareLinkLayout draws
 * the title, the link row and three action buttons built by iconTextButton.
 */
package com.gardator.community.groups.shareLink.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData

import com.gardator.community.groups.R
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewAction
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewState
import com.synedor.compose.components.text.Text
import com.synedor.compose.extensions.disableGestures
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.getString
import com.synedor.compose.theme.Gardator

@Composable
public fun groupShareLinkScreen(viewState: LiveData<GroupShareLinkViewState>, dispatch: (GroupShareLinkViewAction) -> Unit): Unit = run {
  val state by viewState.observeAsState()
  // observeAsState yields null until the LiveData first emits, and in that case the screen draws
  // nothing at all.
  state?.let { _state ->
    when(_state) {
      GroupShareLinkViewState.loading -> {
        // Box stacks its children in order, so the spinner declared after the layout is drawn on
        // top of it.
        Box {
          // With every argument left at its default, the link is null, so the row shows "-" and
          // the action buttons are dimmed and ignore taps.
          shareLinkLayout()
          val color = Color.Gardator.accent
          CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = color)
        }
      }
      is GroupShareLinkViewState.loaded -> {
        val link = (state as GroupShareLinkViewState.loaded).linkURL
        // The copy callback gets back the same loaded URL from the layout, while share and reset
        // send actions that carry no data.
        shareLinkLayout(link = link, onCopyLink = { link -> dispatch(GroupShareLinkViewAction.copyLink(link)) }, onShareExternally = { dispatch(GroupShareLinkViewAction.shareExternally) }, onResetLink = { dispatch(GroupShareLinkViewAction.resetLink) })
      }
    }
  }
}

@Composable
private fun shareLinkLayout(link: String? = null, onCopyLink: (link: String?) -> Unit = {}, onShareExternally: () -> Unit = {}, onResetLink: () -> Unit = {}): Unit = run {
  // Parameters default to a null link and no-op callbacks, which is exactly what the loading state
  // relies on.
  Column(verticalArrangement = Arrangement.spacedBy(space32)) {
    // spacedBy only inserts space between children, so this zero-size first child adds a space32
    // gap above the title.
    Spacer(Modifier.size(0.dp))
    Text(text = getString(R.string.W), font = fontsLocal.current.header.headerXS)
    // The link row places a 56dp circular icon badge beside the link text, with space16 between
    // them.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(space16), verticalAlignment = Alignment.CenterVertically) {
      val modifier = Modifier.size(56.dp).clip(CircleShape).background(Color.Gardator.background2).padding(space16)
      Image(painter = painterResource(com.synedor.R.drawable.t8), contentDescription = "", modifier = modifier)
      val color = solidColorsLocal.current.content.content2
      val fontToken = fontsLocal.current.detail.detailS
      Text(text = link ?: "-", font = fontToken, color = color)
    }
    // Actions are faded and not clickable while there is no link yet
    val m = Modifier.alpha(if (link == null) 0.5f else 1f).disableGestures(link == null)
    // Because the alpha and gesture modifier sits on this column, all three buttons switch between
    // enabled and disabled together.
    Column(m) {
      run {
        val r = painterResource(com.synedor.R.drawable.n2)
        val title = getString(R.string.V)
        iconTextButton(r, title, onClick = { onCopyLink(link) })
      }
      run {
        val r = painterResource(com.synedor.R.drawable.Z9)
        val title = getString(R.string.d0)
        iconTextButton(r, title, onClick = onShareExternally)
      }
      run {
        val r = painterResource(com.synedor.R.drawable.J5)
        val title = getString(R.string.c0)
        val color = solidColorsLocal.current.semantic.danger
        // Only the reset button passes a colour token, the semantic danger colour; the copy and
        // share buttons leave it null.
        iconTextButton(r, title, color, onClick = onResetLink)
      }
    }
  }
}

@Composable
private fun iconTextButton(icon: Painter, text: String, token: SolidColorToken? = null, onClick: () -> Unit = {}): Unit = run {
  TextButton(onClick = onClick) {
    // fillMaxWidth stretches the row, so the button's tap area spans the full width and not just
    // the icon and label.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(space16), verticalAlignment = Alignment.CenterVertically) {
      val contentDescription = ""
      Image(painter = icon, contentDescription = contentDescription)
      Text(text = text, font = fontsLocal.current.body.bodyM, color = token)
    }
  }
}
