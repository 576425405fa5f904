/*
 * Renders the onboarding interests screen from a LiveData view state and sends every user intent
 * back through the dispatch callback. OnboardingInterestsView observes the state and stacks three
 * layers: optional background artwork, a lazy list built by populateInterestsList, and a save
 * button anchored at the bottom. The private OnboardingType extensions choose the colors, fonts,
 * borders and padding for the initial and edit variants, so the layout code holds no per-variant
 * branching beyond the artwork. Selection is never toggled locally: taps dispatch actions, and the
 * updated state flows back in through the LiveData.
 */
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
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createResourceArtwork
import com.synedor.figma.listItem.largeSize
import com.synedor.figma.listItem.noneArtwork
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.OnResume

/**
 * The Box aligns children to BottomCenter, so the CTA column overlays the bottom of the list; the
 * list's 50.dp bottom padding keeps its last item from sitting entirely under the button.
 */
@Composable
internal fun OnboardingInterestsView(
  viewState: LiveData<OnboardingInterestsViewState>,
  dispatch: (OnboardingInterestsViewAction) -> Unit
) {
  // With no initial argument, observeAsState starts from the LiveData's current value, which is
  // null until something has been posted.
  val observedState = viewState.observeAsState()
  // Returning here also skips the LaunchedEffect and OnResume calls further down, so loadInterests
  // is not dispatched until the state already holds a value.
  val thisWith = observedState.value ?: return

  /*Background Artwork*/
  Box(
    modifier = Modifier.fillMaxSize().background(thisWith.onboardingType.mainContentBackground())
      .padding(bottom = space16),
    contentAlignment = Alignment.BottomCenter
  ) {
    // Only the initial variant shows the cropped drawable; the edit variant shows just the flat
    // color from mainContentBackground.
    if (thisWith.onboardingType == OnboardingType.initial) {
      Image(
        painter = painterResource(id = com.synedor.R.drawable.bg_onboarding_interests), contentDescription = null,
        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
      )
    }

    /*Content list*/
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = space16).padding(bottom = 50.dp)) {
      // The same state object fills both state parameters, so thisWith and observedState inside
      // the helper always refer to the same value.
      populateInterestsList(thisWith, thisWith, dispatch, this)
    }

    /*CTA Button*/
    Column(
      modifier = Modifier.background(thisWith.onboardingType.mainContentBackground()),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // This spacer sits inside the colored column, giving the button a 16.dp band of background
      // above it that separates it from the list.
      Spacer(Modifier.height(16.dp))
      // Disabling the button while isSaving is true blocks repeat saveInterests dispatches until
      // the state clears the flag. The flag passed with the action is true only for the initial
      // variant.
      GardatorButton(
        text = thisWith.onboardingType.ctaText,
        style = ButtonStyle.EnergyPrimary,
        enabled = !thisWith.isSaving,
        modifier = Modifier.fillMaxWidth().padding(horizontal = space12),
        onClick = {
          dispatch(OnboardingInterestsViewAction.saveInterests(thisWith.onboardingType == OnboardingType.initial))
        })
    }
  }

  // The Unit key makes this run once when the effect first enters composition, not on every
  // recomposition caused by new states.
  LaunchedEffect(Unit) {
    // Because of the early return above, a state of null when the effect would first run delays
    // this dispatch until a later composition with a value.
    dispatch(OnboardingInterestsViewAction.loadInterests)
  }

  // The OnResume call is made only when the current state is the edit variant; the block it
  // receives dispatches editInterests.
  if (thisWith.onboardingType == OnboardingType.edit) {
    OnResume {
      dispatch(OnboardingInterestsViewAction.editInterests)
    }
  }
}

/**
 * Adds list items to the given LazyListScope. The header is always added; the body text and
 * interest cards are added only once loading has finished.
 */
private fun populateInterestsList(
  thisWith: OnboardingInterestsViewState, observedState: OnboardingInterestsViewState,
  dispatch: (OnboardingInterestsViewAction) -> Unit, lazyListScope: LazyListScope) {
  // The header item is added even during loading, so the title stays visible while interests are
  // fetched.
  lazyListScope.item {
    Text(
      text = observedState.headerText,
      font = fontsLocal.current.header.headerL,
      color = observedState.onboardingType.itemTitleColor(solidColorsLocal.current),
      modifier = Modifier.padding(top = thisWith.onboardingType.mainContentTopPadding())
    )
  }
  // While isLoading is true, the list holds only the header item.
  if (!thisWith.isLoading) {
    lazyListScope.item {
      Text(
        text = observedState.bodyText,
        font = observedState.onboardingType.subtitleFont(fontsLocal.current)
,
        color = observedState.onboardingType.secondaryTextColor(solidColorsLocal.current),
        modifier = Modifier.padding(top = 40.dp, bottom = space24))
    }
    // Each interest becomes a card whose border color comes from
    // selectionBorder(interest.selected); the selected look changes only after a new state arrives
    // with the flag flipped.
    lazyListScope.items(thisWith.interests) { interest ->
      card(
        modifier = Modifier.padding(top = 0.dp).padding(bottom = space16),
        color = thisWith.onboardingType.listItemBackgroundColor(solidColorsLocal.current),
        border = observedState.onboardingType.selectionBorder(interest.selected),
        cornerRadius = space12) {
        // Artwork is shown only when interest.icon is non-null, and the check icon ender only when
        // the interest is selected. Tapping dispatches selectInterest with the interest's own
        // value, not with the list position.
        Figma.ListItem.showListItem(
          artwork = if (interest.icon != null) Figma.ListItem.Model.Artwork.createResourceArtwork(
            interest.icon, Figma.ListItem.Model.Artwork.Size.largeSize(),
            thisWith.onboardingType.artworkColor(solidColorsLocal.current)
          ) else Figma.ListItem.Model.Artwork.noneArtwork(),
          content = Figma.ListItem.Model.Content.createLabelContent(
            interest.label, observedState.onboardingType.contentColor(solidColorsLocal.current)
          ),
          ender = if (interest.selected) Figma.ListItem.Model.Ender.createIconEnder(
            GardatorIcon.alertsCheck24,
            observedState.onboardingType.enderIconColor(solidColorsLocal.current),
            null
          ) else Figma.ListItem.Model.Ender.noneEnder(),
          tintColor = thisWith.onboardingType.listItemBackgroundColor(solidColorsLocal.current),
          action = {
            dispatch(OnboardingInterestsViewAction.selectInterest(interest.interest))
          }
        )
      }
    }
  }
}

/**
 * The same color fills the outer Box and the CTA column, so the button area blends into the screen
 * behind it.
 */
private fun OnboardingType.mainContentBackground(): Color = when (this) {
  OnboardingType.initial -> Color.Gardator.background2
  OnboardingType.edit -> Color.Gardator.background1
}

/**
 * In the initial variant, content.inverse is used for the body text, header and labels, matching
 * the cropped artwork background.
 */
private fun OnboardingType.secondaryTextColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.content.inverse

  OnboardingType.edit -> colorTokens.content.content2
}

/**
 * The edit variant shows the subtitle in a header font, while the initial variant uses body text.
 */
private fun OnboardingType.subtitleFont(fontTokens: FontToken.Tokens): FontToken = when (this) {
  OnboardingType.initial -> fontTokens.body.bodyM
  OnboardingType.edit -> fontTokens.header.headerXS
}

/**
 * This result is used both as the card color and as the list item's tintColor.
 */
private fun OnboardingType.listItemBackgroundColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.background.dark.dark1
  OnboardingType.edit -> colorTokens.background.background1
}

/**
 * The width is always 1.dp; only the color depends on the variant and on the selection, for
 * example border3 for an unselected card in edit mode.
 */
private fun OnboardingType.selectionBorder(selected: Boolean): BorderStroke = when (this) {
  OnboardingType.initial -> BorderStroke(
    width = 1.dp,
    color = if (selected) Color.Gardator.background1
    else Color.Gardator.border2
  )
  OnboardingType.edit -> BorderStroke(
    1.dp,
    color = if (selected) Color.Gardator.highlight
    else Color.Gardator.border3
  )
}

/**
 * The header's top padding is 72.dp in the initial variant and the space16 token in edit mode.
 */
private fun OnboardingType.mainContentTopPadding(): Dp = when (this) {
  OnboardingType.initial -> 72.dp
  OnboardingType.edit -> space16
}

/**
 * Applied only to the header text at the top of the list.
 */
private fun OnboardingType.itemTitleColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.content.inverse
  OnboardingType.edit -> colorTokens.content.content1
}

/**
 * Tints the resource artwork, which exists only for interests with a non-null icon.
 */
private fun OnboardingType.artworkColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.semantic.highlight
  OnboardingType.edit -> colorTokens.content.content1
}

/**
 * Color of the interest label inside each card.
 */
private fun OnboardingType.contentColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.content.inverse
  OnboardingType.edit -> colorTokens.content.content1
}

/**
 * Both variants return semantic.highlight, so the check icon's color does not change with the
 * onboarding type.
 */
private fun OnboardingType.enderIconColor(colorTokens: SolidColorToken.Tokens): SolidColorToken = when (this) {
  OnboardingType.initial -> colorTokens.semantic.highlight
  OnboardingType.edit -> colorTokens.semantic.highlight

}
