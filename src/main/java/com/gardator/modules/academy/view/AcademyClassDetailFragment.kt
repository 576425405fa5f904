/*
 * Renders the detail screen of an academy class in Compose and turns user taps into
 * LessonDetailAction values. The fragment's setupContent hands the LiveData state and the
 * dispatcher to classDetailContent, and adds lifecycle hooks that dispatch onCreateView and
 * onAppear. classDetailContent observes the state and draws a navigation bar with an optional
 * share button. Inside the bar it shows a spinner while loading or, for a detail state, a
 * scrollable stack of optional section cards above a pinned bottom action button. The view itself
 * only dispatches actions; every reaction to them happens wherever the dispatcher sends them.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.lessondetail.LessonDetailAction
import com.gardator.modules.academy.model.lessondetail.LessonDetailState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.LifecycleEffect
import com.synedor.utils.OnResume
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.views.ActivityCoachCard
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityDetailCardView
import com.gardator.common_utils.views.ActivityHeaderCard
import com.gardator.common_utils.views.ActivityHeaderCardViewItem
import com.gardator.common_utils.views.ActivityHeaderViewAction
import com.gardator.common_utils.views.ActivityPlayersCard
import com.gardator.common_utils.views.ActivityRestrictionsCard
import com.gardator.common_utils.views.ActivityRestrictionsCardItem
import com.gardator.common_utils.views.PlayersCardAvatarViewItem
import com.gardator.common_utils.views.PlayersCardViewItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailMainCtaViewItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailMainCtaViewItem.CtaAction
import com.gardator.modules.academy.model.lessondetail.LessonDetailPaymentMethodsViewItem
import com.gardator.modules.academy.model.lessondetail.LessonDetailSectionViews
import com.gardator.modules.academy.model.lessondetail.LessonDetailTenantViewItem
import com.gardator.modules.academy.view.components.lessondetail.BottomDetailButtons
import com.gardator.modules.academy.view.components.lessondetail.BottomDetailMainButton
import com.gardator.modules.academy.view.components.lessondetail.LessonDetailResendOrderView
import com.gardator.modules.academy.view.components.lessondetail.PaymentMethods
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.card.GardatorLocationCard
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stylesLocal
import com.synedor.foundation.shadowCompat

/**
 * The generic parameters tie this fragment to LessonDetailState as the rendered state and to
 * LessonDetailAction as the only thing the view can emit.
 */
internal class AcademyClassDetailFragment : ComposeFragment<LessonDetailState, LessonDetailAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LessonDetailState>,
        dispatcher: (LessonDetailAction) -> Unit,
    ) {
        // The dispatcher is passed through unchanged, so every tap in the content reaches the same
        // handler that receives the lifecycle actions below.
        classDetailContent(viewState = viewState, dispatcher = dispatcher)
        // Sends onCreateView when the ON_CREATE lifecycle event is reported. Unlike onAppear
        // below, it is tied to creation and not to every return to the screen.
        LifecycleEffect(
            event = Lifecycle.Event.ON_CREATE,
            onEvent = { dispatcher(LessonDetailAction.onCreateView) }
        )
        // onAppear is sent on each resume, so it can fire many times over the fragment's life, for
        // example each time the user comes back to this screen.
        OnResume(
            onResumed = { dispatcher(LessonDetailAction.onAppear) }
        )
    }
}


// Sample lesson detail sections.
private val sampleDetail = LessonDetailSectionViews(
        header = ActivityHeaderCardViewItem(
            title = "Masterclass tipos de remate",
            description = "Clase particular con nuestro entrenador Tomás Ruiz, donde podras elegir que golpes practicar y nuestro entrenador te dara consejos... donde podras elegir que golpes practicar y nuestro entrenador te dara consejos... donde podras elegir que golpes practicar y nuestro en.",
            alertText = "Hurry up! Only 1 spots left",
            action = ActivityHeaderViewAction.seeMore,
            lessonBadge = com.synedor.R.drawable.lesson_header_image,
            chips = listOf("PADEL", "PUBLIC")
        ),
        info = ActivityDetailCardItem(
            price = com.gardator.modules.academy.R.string.lesson_price_label to "25€",
            date = "11 de febrero | 13:00",
            duration = "90 min",
            status = ActivityDetailCardItem.LessonStatus(
                name = "Booked",
                image = com.synedor.R.drawable.lesson_status_icon
            ),
            court = ActivityDetailCardItem.CourtSpecs(
                name = "Rod Laver",
                specs = "Indoor | Crystal | Singles"
            ),
            accessCode = "Access Code: 123456",
        ),
        restrictions = ActivityRestrictionsCardItem(
            endOfRegistration = ActivityRestrictionsCardItem.EndOfRegistrationsDateViewItem(
                dateSpec = "END OF REGISTRATION",
                date = "11 febrero | 16:00"
            ),
            restrictions = listOf(
                ActivityRestrictionsCardItem.RestrictionViewItem(
                    title = "GENDER",
                    text = "ALL"
                ),
                ActivityRestrictionsCardItem.RestrictionViewItem(
                    title = "LEVEL",
                    text = "2.5 - 3.5"
                ),
            )
        ),
        coach = null,
        players = PlayersCardViewItem(
            maxPlayers = 10,
            requiredPlayers = 4,
            hideRequiredPlayers = false,
            players = listOf(
                PlayersCardAvatarViewItem(
                    id = "1",
                    name = "Tomás",
                    image = "https://images.example/upload/c_limit,w_1280/v1/users/sample/avatar"
                ),
                PlayersCardAvatarViewItem(
                    id = "2",
                    name = "Hugo",
                    image = "https://images.example/upload/c_limit,w_1280/v1/users/sample/avatar"
                ),
                PlayersCardAvatarViewItem(
                    id = "3",
                    name = "Lucía",
                    image = "https://images.example/upload/c_limit,w_1280/v1/users/sample/avatar"
                ),
                PlayersCardAvatarViewItem(
                    id = "4",
                    name = "Mateo",
                    image = null
                ),
                PlayersCardAvatarViewItem(
                    id = "5",
                    name = "Mateo",
                    image = null
                ),
                PlayersCardAvatarViewItem(
                    id = "6",
                    name = "Mateo",
                    image = null
                ),
                PlayersCardAvatarViewItem(
                    id = "7",
                    name = "Mateo",
                    image = null
                ),
                PlayersCardAvatarViewItem(
                    id = "8",
                    name = "Mateo",
                    image = null
                ),
                PlayersCardAvatarViewItem(
                    id = "9",
                    name = "Mateo",
                    image = null
                ),
                PlayersCardAvatarViewItem(
                    id = "10",
                    name = "Mateo",
                    image = null
                ),
                PlayersCardAvatarViewItem(
                    id = "11",
                    name = "Julio Navarro",
                    image = null
                ),
            )
        ),
        tenantView = LessonDetailTenantViewItem(
            name = "Sample Sports Centre",
            address = "Avenida Ficticia, 10, 00000 , Villanueva",
            image = null
        ),
        paymentsView = LessonDetailPaymentMethodsViewItem(
            paymentMethods = listOf(
                LessonDetailPaymentMethodsViewItem.PaymentMethodViewItem(
                    name = "Credit",
                    icon = com.synedor.R.drawable.payment_method_icon
                )
            )
        ),
        showResendView = true,
        buttonsView = LessonDetailMainCtaViewItem(
            title = "Book spot - 20€",
            action = LessonDetailMainCtaViewItem.CtaAction.book
        ),
    )

/**
 * Takes the dispatcher as DispatchAction, the same function type the fragment receives, so it is
 * passed straight through without wrapping.
 */
@Composable
private fun classDetailContent(
    viewState: LiveData<LessonDetailState>,
    dispatcher: DispatchAction,
) {
    // observeAsState starts from the LiveData's current value, which is null until a state has
    // been posted. Every read below therefore treats state as nullable.
    val state = viewState.observeAsState().value
    // The navigation bar wraps every state, so the back action that dispatches dismiss works even
    // while loading or before any state exists. The share icon appears only when showShareButton
    // is true; a null state or false leaves the slot empty.
    GardatorNavigationBar(
        navigationBarType = NavigationBarType.back,
        navOnClose = { dispatcher(LessonDetailAction.dismiss) },
        trailingIconLeft = if (state?.showShareButton == true) GardatorNavigationBarIconButton(
            icon = GardatorIcon.actionsShareAndroid24,
            action = { dispatcher(LessonDetailAction.shareMessage) }
        ) else null,
        hasBorder = false,
    ) {
        // Only loading and detail draw anything. Any other state, and a null state, fall to the
        // empty branch and leave just the navigation bar.
        when (state) {
            is LessonDetailState.loading -> {
                // The spinner is drawn with no modifier, so its placement follows the navigation
                // bar's content container.
                CircularProgressIndicator()
            }
            is LessonDetailState.detail -> {
                // The outer column fills the screen, so its scrollable child can take the
                // remaining height and push the bottom buttons to the end.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Remembered across recompositions, so a new detail state keeps the user's
                    // scroll position. Leaving the detail branch, for example back to loading,
                    // drops it.
                    val scrollState = rememberScrollState()
                    // weight(1f) gives this column all the height left after the bottom buttons,
                    // so the sections scroll while the buttons stay fixed; when buttonsView is
                    // null it takes the full height. spacedBy(space32) only places gaps between
                    // sections that are actually composed, so a skipped null section leaves no
                    // extra gap.
                    Column(modifier = Modifier
                        .verticalScroll(scrollState)
                        .weight(1f)
                        .padding(bottom = space8)
                        .fillMaxWidth()
                        , verticalArrangement = Arrangement.spacedBy(space32)
                        , horizontalAlignment = Alignment.Start
                    ) {
                        // The header is the only section that is always present, and tapping it
                        // dispatches tapSeeCourseDetail. It alone gets top padding, which sets the
                        // gap under the navigation bar because spacedBy adds nothing before the
                        // first item.
                        ActivityHeaderCard(
                            item = state.sections.header,
                            onClick = { dispatcher(LessonDetailAction.tapSeeCourseDetail) },
                            modifier = Modifier.padding(
                                start = space16,
                                top = space24,
                                end = space16,
                            )
                        )
                        // Each optional section is composed only when it is non-null, and the
                        // order of these blocks is the on-screen order. The info card's click
                        // dispatches tapAddToCalendar.
                        state.sections.info?.also { info ->
                            ActivityDetailCardView(
                                item = info,
                                onClick = { dispatcher(LessonDetailAction.tapAddToCalendar) },
                                modifier = Modifier.padding(horizontal = space16)
                            )
                        }
                        // Restrictions are display-only: no click handler is passed.
                        state.sections.restrictions?.also { restrictions ->
                            ActivityRestrictionsCard(
                                item = restrictions,
                                modifier = Modifier.padding(horizontal = space16)
                            )
                        }
                        // The coach card appears only when a coach item exists, and tapping it
                        // dispatches tapCoachDetail.
                        state.sections.coach?.also { coachCard ->
                            ActivityCoachCard(
                                coach = coachCard,
                                onClick = { dispatcher(LessonDetailAction.tapCoachDetail) },
                                modifier = Modifier.padding(horizontal = space16)
                            )
                        }
                        // The players card gets no horizontal padding, unlike the other sections.
                        // Its action dispatches tapViewAllPlayers.
                        state.sections.players?.also { players ->
                            ActivityPlayersCard(
                                item = players,
                                onActionClick = { dispatcher(LessonDetailAction.tapViewAllPlayers) }
                            )
                        }
                        // The location card's action label is resolved here, inside
                        // composition. That is because stringResource can only be called from a
                        // composable.
                        state.sections.tenantView?.also { tenant ->
                            GardatorLocationCard(
                                title = tenant.name,
                                address = tenant.address,
                                imageUrl = tenant.image,
                                mainActionLabel = stringResource(com.synedor.R.string.location_card_action),
                                mainAction = { dispatcher(LessonDetailAction.tapTenantDetail) },
                                directionsAction = { dispatcher(LessonDetailAction.tapOpenMaps) },
                                modifier = Modifier.padding(horizontal = space16)
                            )
                        }
                        // Payment methods are display-only and take no click handler.
                        state.sections.paymentsView?.also { payments ->
                            PaymentMethods(
                                item = payments,
                                modifier = Modifier.padding(horizontal = space16)
                            )
                        }
                        // Unlike the other sections, this one is driven by a plain flag rather
                        // than a nullable item. When it is true, the resend view dispatches
                        // resendConfirmation.
                        if (state.sections.showResendView) {
                            LessonDetailResendOrderView(
                                action = { dispatcher(LessonDetailAction.resendConfirmation) },
                                modifier = Modifier.padding(horizontal = space16)
                            )
                        }
                    }
                    // The bottom area exists only when buttonsView is set. It sits outside the
                    // scrolling column, so it stays visible while the sections scroll.
                    state.sections.buttonsView?.also { item ->
                        // Separator line with a shadow above the bottom buttons
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .applyViewStyle(ViewStyle.Separator)
                                .shadowCompat(stylesLocal.current.dropShadow.shadowS)
                        )
                        // Only a main button is used, and secondaryButton is always null here.
                        // Both the style and the dispatched action come from item.action, so one
                        // CtaAction decides colour and behaviour together.
                        BottomDetailButtons(
                            mainButton = BottomDetailMainButton(
                                title = item.title,
                                style = item.action.mainButtonStyle(),
                                action = {
                                    when (item.action) {
                                        // book maps to tapRegister, cancel to tapCancelEnrollment
                                        // and pay to tapPay. These are all the values
                                        // mainButtonStyle must cover, so a new CtaAction needs a
                                        // case here and there.
                                        CtaAction.book -> dispatcher(LessonDetailAction.tapRegister)
                                        CtaAction.cancel -> dispatcher(LessonDetailAction.tapCancelEnrollment)
                                        CtaAction.pay -> dispatcher(LessonDetailAction.tapPay)
                                    }
                                },
                            ),
                            secondaryButton = null,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * Cancelling gets the negative style, while pay and book both get the positive one. Because this
 * when is an expression with no else, it must cover every CtaAction.
 */
private fun LessonDetailMainCtaViewItem.CtaAction.mainButtonStyle() =
    when (this) {
        CtaAction.cancel -> BottomDetailMainButton.Style.negative
        CtaAction.pay, CtaAction.book -> BottomDetailMainButton.Style.positive
    }

/**
 * Names the dispatcher function type so composables in this package can declare it briefly; it is
 * the same type setupContent receives.
 */
typealias DispatchAction = (LessonDetailAction) -> Unit
