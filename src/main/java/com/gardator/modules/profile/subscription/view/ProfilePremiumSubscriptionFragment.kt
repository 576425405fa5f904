/*
 * Hosts the premium subscription screen in a fragment whose Compose content is drawn from a
 * LiveData view state and whose actions leave through one dispatcher. Once the view is created,
 * the status bar is made transparent. On entering composition the content sends appear, and the
 * inner view also sends loadCustomerInfo. Nothing is drawn until the LiveData holds a state. After
 * that the screen shows a title, the store card, an optional plan card, an image, a second heading
 * and the advantages list.
 */
package com.gardator.modules.profile.subscription.view

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewAction
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.gardator.modules.profile.R
import com.gardator.modules.profile.subscription.presenter.advantages
import com.synedor.R as UiR
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.foundation.toTextStyle

/**
 * The base class is typed by the state and action classes, which fix the types that setupContent
 * receives.
 */
class ProfilePremiumSubscriptionFragment :
    ComposeFragment<ProfilePremiumSubscriptionViewState, ProfilePremiumSubscriptionViewAction>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null when the fragment is not attached, and in that case the status bar
        // style is left unchanged.
        activity?.let {
            Context.setStatusBarStyle(
                activity = it,
                style = Context.ToolbarStyle.TRANSPARENT
            )
        }
    }

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfilePremiumSubscriptionViewState>,
        dispatcher: (ProfilePremiumSubscriptionViewAction) -> Unit
    ) {
        // Rendering goes through the public screen function, and the dispatcher is passed on
        // unchanged as dispatchAction.
        ProfilePremiumSubscriptionScreen(viewState = viewState, dispatchAction = dispatcher)

        // Sends the appear action once when the content enters composition
        LaunchedEffect(key1 = true) {
            // The key true never changes, so recomposition does not resend appear; it is sent
            // again only if the content leaves composition and enters it again.
            dispatcher.invoke(ProfilePremiumSubscriptionViewAction.appear)
        }
    }
}

/**
 * A public entry point that only forwards to the private view.
 */
@Composable
fun ProfilePremiumSubscriptionScreen(
    viewState: LiveData<ProfilePremiumSubscriptionViewState>,
    dispatchAction: (ProfilePremiumSubscriptionViewAction) -> Unit
) = ProfilePremiumSubscriptionView(viewState, dispatchAction)

@Composable
private fun ProfilePremiumSubscriptionView(
    viewState: LiveData<ProfilePremiumSubscriptionViewState>,
    dispatchAction: (ProfilePremiumSubscriptionViewAction) -> Unit
) {
    // Until the LiveData has a value, observeAsState yields null and the let body is skipped, so
    // the screen stays empty; the effect below sits outside the let and still runs.
    viewState.observeAsState().value?.let { value ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = solidColorsLocal.current.background.background1.color)
        ) {
            // Only one reference is created, because the header is the only child that is
            // constrained.
            val (premiumScaffoldRef) = createRefs()

            // The header is pinned to the parent's top, start and end, with no bottom link; the
            // column below is passed to it as its content.
            PremiumCollapsibleHeader(
                modifier = Modifier
                    .constrainAs(premiumScaffoldRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = solidColorsLocal.current.background.background1.color)
                        .padding(
                            bottom = space24
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.I5),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = space16
                            ),
                        font = fontsLocal.current.header.headerM,
                    )

                    Spacer(modifier = Modifier.height(height = space16))

                    goToStore(dispatchAction)

                    // The leading spacer sits inside the condition, so a hidden plan card leaves
                    // no gap: the store card is then followed only by the space32 spacer.
                    if (!value.hiddenSubscriptionPlanView) {
                        Spacer(modifier = Modifier.height(height = space16))
                        // The plan fields are passed through exactly as the state holds them, with
                        // no formatting here.
                        SubscriptionPlanCard(
                            typeOfPlan = value.subscriptionPlan.typeOfPlan,
                            planStartDate = value.subscriptionPlan.planStartDate,
                            planNextCharge = value.subscriptionPlan.planNextCharge,
                        )
                    }

                    Spacer(modifier = Modifier.height(height = space32))

                    // FillBounds stretches the image to the padded width and its height, and it
                    // may change the image's aspect ratio.
                    Image(
                        painter = painterResource(UiR.drawable.x5),
                        contentDescription = "My Subscription court image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = space16,
                                end = space16
                            ),
                        contentScale = ContentScale.FillBounds
                    )

                    Spacer(modifier = Modifier.height(height = space32))

                    // Unlike the other texts, this one uses the material Text, with a style built
                    // from the theme font and the content1 colour.
                    MaterialText(
                        text = stringResource(id = com.gardator.modules.profile.R.string.C4),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = space16,
                                end = space16
                            ),
                        style = fontsLocal.current.header.headerM.toTextStyle(solidColorsLocal.current.content.content1)
                    )

                    Spacer(modifier = Modifier.height(height = space24))

                    // One row is drawn per entry, in list order, and each entry's title and
                    // description ids are resolved to strings here.
                    advantages.forEach {
                        advantageRow(
                            icon = it.icon,
                            title = stringResource(id = it.titleResId),
                            description = stringResource(id = it.descriptionResId)
                        )
                    }
                }
            }
        }
    }

    // Keyed on Unit, this sends loadCustomerInfo once each time the view enters composition,
    // whether or not a state has arrived yet.
    LaunchedEffect(Unit) {
        dispatchAction(ProfilePremiumSubscriptionViewAction.loadCustomerInfo)
    }
}
