package com.gardator.modules.onboarding.interests

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewAction
import com.gardator.modules.onboarding.interests.model.OnboardingInterestsViewState
import com.gardator.modules.onboarding.interests.model.OnboardingType
import com.synedor.compose.components.GardatorCardView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.LocalColorTokens
import com.synedor.compose.theme.LocalFontTokens
import com.synedor.compose.theme.palette
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.figma.Figma
import com.synedor.figma.listItem.View
import com.synedor.figma.listItem.empty
import com.synedor.figma.listItem.icon
import com.synedor.figma.listItem.large
import com.synedor.figma.listItem.none
import com.synedor.figma.listItem.title
import com.synedor.figma.listItem.trailingIcon
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.onResume

@Composable
internal fun OnboardingInterestsView(
  viewState: LiveData<OnboardingInterestsViewState>,
  dispatch: (OnboardingInterestsViewAction) -> Unit
) {
  val observedState = viewState.observeAsState()
  // Nothing is drawn until the first state arrives, and the early return also skips the
  // LaunchedEffect and onResume below, so loading is requested only once a state exists.
  val thisWith = observedState.value ?: return

  /*Background Artwork*/
  Box(
    modifier = Modifier.fillMaxSize().background(thisWith.onboardingType.mainContentBackground())
      .padding(bottom = space16),
    contentAlignment = Alignment.BottomCenter
  ) {
    // The artwork is shown only in the initial flow. The edit flow shows the plain background
    // colour.
    if (thisWith.onboardingType == OnboardingType.initial) {
      Image(
        painter = painterResource(id = com.synedor.R.drawable.bg_onboarding_interests), contentDescription = null,
        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
      )
    }

    /*Content list*/
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = space16).padding(bottom = 50.dp)) {
      // The same state is passed for both state parameters.
      populateInterestsList(thisWith, thisWith, dispatch, this)
    }

    /*CTA Button*/
    Column(
      modifier = Modifier.background(thisWith.onboardingType.mainContentBackground()),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Adds a 16dp gap between the list edge and the button.
      Spacer(Modifier.height(16.dp))
      GardatorButton(
        text = thisWith.onboardingType.ctaText,
        buttonStyle = ButtonStyle.EnergyPrimary,
        enabled = !thisWith.saving,
        modifier = Modifier.fillMaxWidth().padding(horizontal = space12),
        onClick = {
          dispatch(OnboardingInterestsViewAction.saveInterests(thisWith.onboardingType == OnboardingType.initial))
        })
    }
  }

  // Keyed on Unit, so the load is dispatched once when this effect enters the composition, not on
  // every recomposition.
  LaunchedEffect(Unit) {
    dispatch(OnboardingInterestsViewAction.loadInterests)
  }

  // Only the edit flow dispatches on resume; the initial flow relies on the one-time load above.
  if (thisWith.onboardingType == OnboardingType.edit) {
    onResume {
      dispatch(OnboardingInterestsViewAction.editInterests)
    }
  }
}

private fun populateInterestsList(
  thisWith: OnboardingInterestsViewState, observedState: OnboardingInterestsViewState,
  dispatch: (OnboardingInterestsViewAction) -> Unit, lazyListScope: LazyListScope) {
  lazyListScope.item {
    Text(
      text = observedState.headerText,
      style = LocalFontTokens.current.regular.large,
      color = observedState.onboardingType.itemTitleColor(LocalColorTokens.current),
      modifier = Modifier.padding(top = thisWith.onboardingType.mainContentTopPadding())
    )
  }
  // While loading, only the header is shown. The body text and interest cards appear once loading
  // ends.
  if (!thisWith.loading) {
    lazyListScope.item {
      Text(
        text = observedState.bodyText,
        style = observedState.onboardingType.subtitleFont(LocalFontTokens.current),
        color = observedState.onboardingType.secondaryTextColor(LocalColorTokens.current),
        modifier = Modifier.padding(top = 40.dp, bottom = space24))
    }
    // Items have no explicit key, so they are identified by position in the list.
    lazyListScope.items(thisWith.interests) { interest ->
      GardatorCardView(
        modifier = Modifier.padding(top = 0.dp).padding(bottom = space16),
        border = observedState.onboardingType.selectionBorder(interest.selected),
        cornerRadius = space12) {
        // An interest with a null icon gets empty artwork. Tapping a card dispatches its interest,
        // and the resulting selection comes back through the state.
        Figma.ListItem.View(
          artwork = if (interest.icon != null) Figma.ListItem.Model.Artwork.icon(
            interest.icon, Figma.ListItem.Model.Artwork.Size.large,
            thisWith.onboardingType.artworkColor(LocalColorTokens.current)
          ) else Figma.ListItem.Model.Artwork.empty,
          content = Figma.ListItem.Model.Content.title(
            interest.label, observedState.onboardingType.contentColor(LocalColorTokens.current)
          ),
          ender = if (interest.selected) Figma.ListItem.Model.Ender.trailingIcon(
            GardatorIcon.alertsCheck24,
            observedState.onboardingType.enderIconColor(LocalColorTokens.current),
            null
          ) else Figma.ListItem.Model.Ender.none,
          backgroundColor = thisWith.onboardingType.listItemBackgroundColor(LocalColorTokens.current), onClick = {
            dispatch(OnboardingInterestsViewAction.selectInterest(interest.interest))
          }
        )
      }
    }
  }
}

/**
 * These when expressions have no else branch, so adding an OnboardingType value fails to compile
 * until every mapping below handles it.
 */
private fun OnboardingType.mainContentBackground(): Color = when (this) {
  OnboardingType.initial -> Color.palette.backgroundSecondary
  OnboardingType.edit -> Color.palette.backgroundPrimary
}

private fun OnboardingType.secondaryTextColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.content.inverse

  OnboardingType.edit -> colorTokens.content.secondary
}

private fun OnboardingType.subtitleFont(fontTokens: FontToken.Tokens): FontToken = when (this) {
  OnboardingType.initial -> fontTokens.regular.body
  OnboardingType.edit -> fontTokens.semibold.label
}

private fun OnboardingType.listItemBackgroundColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.brand.subtle
  OnboardingType.edit -> colorTokens.brand.strong
}

private fun OnboardingType.selectionBorder(selected: Boolean): BorderStroke = when (this) {
  OnboardingType.initial -> BorderStroke(
    width = 1.dp,
    color = if (selected) Color.palette.backgroundPrimary
    else Color.palette.borderDefault
  )
  OnboardingType.edit -> BorderStroke(
    1.dp,
    color = if (selected) Color.palette.borderBrand
    else Color.palette.borderNeutral
  )
}

private fun OnboardingType.mainContentTopPadding(): Dp = when (this) {
  OnboardingType.initial -> 72.dp
  OnboardingType.edit -> space16
}

private fun OnboardingType.itemTitleColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.content.inverse
  OnboardingType.edit -> colorTokens.content.primary
}

private fun OnboardingType.artworkColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.brand.strong
  OnboardingType.edit -> colorTokens.content.primary
}

private fun OnboardingType.contentColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.content.inverse
  OnboardingType.edit -> colorTokens.content.primary
}

private fun OnboardingType.enderIconColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.brand.strong
  OnboardingType.edit -> colorTokens.base.contrast
}
