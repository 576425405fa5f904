/*
 * Draws the course detail screen from a LiveData stream of CourseDetailState and turns each user
 * tap into a CourseDetailAction sent through the dispatcher. The public courseDetail passes
 * straight to the private courseDetailView. That view observes the state and wraps everything in a
 * loading view. Inside sit a back/share navigation bar, a tab selector, the content for the
 * selected tab and, when present, a bottom main button. The state decides all of it: selectedTab
 * picks whether informationTab or classesTab is drawn, and the main button's CtaAction picks which
 * action is dispatched. The composables keep no screen data of their own, only remembered
 * callbacks and a scroll state, so every change must come back as a new state.
 */
package com.gardator.modules.academy.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.common_utils.views.ActivityCoachCardItem
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityRestrictionsCardItem
import com.gardator.common_utils.views.PlayersCardAvatarViewItem
import com.gardator.common_utils.views.PlayersCardViewItem
import com.gardator.modules.academy.model.coursedetail.CourseClassCoachItem
import com.gardator.modules.academy.model.coursedetail.CourseClassDayItem
import com.gardator.modules.academy.model.coursedetail.CourseClassInformationTabViewItem
import com.gardator.modules.academy.model.coursedetail.CourseClassTab
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.gardator.modules.academy.model.coursedetail.CourseDetailMainButtonViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailState
import com.gardator.modules.academy.model.lessondetail.LessonDetailTenantViewItem
import com.gardator.modules.academy.R
import com.gardator.modules.academy.view.components.coursedetail.CourseClassDetailInformationTabView
import com.gardator.modules.academy.view.components.coursedetail.CourseDetailClassesTab
import com.gardator.modules.academy.view.components.lessondetail.BottomDetailButtons
import com.gardator.modules.academy.view.components.lessondetail.BottomDetailMainButton
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.TabSelectorComponentView
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.stylesLocal
import com.synedor.foundation.shadowCompat

// Sample course detail state filled with placeholder data.
private val sampleState = CourseDetailState(
    isLoading = false,
    selectedTab = CourseClassTab.information,
    informationTab = CourseClassInformationTabViewItem(
        info = ActivityDetailCardItem(
            price = R.string.price to "12$",
            date = "From -  to",
            duration = "32 weeks",
            null,
            null,
            null
        ),
        warningPaymentAlertVisible = false,
        title = "A course",
        chips = listOf("Padil", "Course"),
        notes = "Some course notes",
        days = listOf(
            CourseClassDayItem("Lunes", "17 - 18"),
            CourseClassDayItem("Martes", "17 - 18"),
        ),
        courts = listOf("Outdoor", "Glass"),
        coaches = listOf(
            CourseClassCoachItem(
                id = "1",
                bio = ActivityCoachCardItem(id = "432", name = "Paco", null, tenant = "Un club"),
                numberOfClasses = "23",
                days = "Lunes"
            ),
            CourseClassCoachItem(
                id = "2",
                bio = ActivityCoachCardItem(id = "432", name = "Paco", null, tenant = "Un club"),
                numberOfClasses = "23",
                days = "Lunes"
            ),
        ),
        waiver = "A waiver",
        cancellationPolicy = null,
        confirmedPlayers = PlayersCardViewItem(
            maxPlayers = 10,
            requiredPlayers = 4,
            hideRequiredPlayers = false,
            players = listOf(
                PlayersCardAvatarViewItem(
                    id = "1",
                    name = "Pedro",
                    image = "https://images.example/users/sample-avatar",
                ),
                PlayersCardAvatarViewItem(
                    id = "2",
                    name = "David",
                    image = "https://images.example/users/sample-avatar",
                ),
                PlayersCardAvatarViewItem(
                    id = "3",
                    name = "Marta",
                    image = "https://images.example/users/sample-avatar",
                ),
                PlayersCardAvatarViewItem(
                    id = "4",
                    name = "Cristian",
                    image = null,
                ),
                PlayersCardAvatarViewItem(
                    id = "5",
                    name = "Cristian",
                    image = null,
                ),
                PlayersCardAvatarViewItem(
                    id = "6",
                    name = "Cristian",
                    image = null,
                ),
                PlayersCardAvatarViewItem(
                    id = "7",
                    name = "Cristian",
                    image = null,
                ),
                PlayersCardAvatarViewItem(
                    id = "8",
                    name = "Cristian",
                    image = null,
                ),
                PlayersCardAvatarViewItem(
                    id = "9",
                    name = "Cristian",
                    image = null,
                ),
                PlayersCardAvatarViewItem(
                    id = "10",
                    name = "Cristian",
                    image = null,
                ),
                PlayersCardAvatarViewItem(
                    id = "11",
                    name = "Test Player",
                    image = null,
                ),
            )
        ),
        tenant = LessonDetailTenantViewItem(
            name = "Sample Sports Club", address = "Calle Ejemplo, 1, 00000 , Ciudad Ejemplo, España", null
        ),
        restrictions = listOf(
            ActivityRestrictionsCardItem.RestrictionViewItem("Gender", "Open"),
            ActivityRestrictionsCardItem.RestrictionViewItem("Level", "1 - 2"),
            ActivityRestrictionsCardItem.RestrictionViewItem("Membership", "Yes")
        ),
        showBillsButton = true,
    ),
    classesTab = null,
    mainButton = CourseDetailMainButtonViewItem(
        title = "Try out - 20€",
        action = CourseDetailMainButtonViewItem.CtaAction.enrollCourse,
    ),
    tabs = listOf("Information", "Classes")
)

/**
 * Lays out the whole screen; nothing is returned, and every user intent leaves through dispatcher
 * as a CourseDetailAction.
 */
@Composable
private fun courseDetailView(
    viewState: LiveData<CourseDetailState>,
    dispatcher: (action: CourseDetailAction) -> Unit
) {
    // observeAsState re-reads the LiveData on each emission; state is null while the LiveData
    // holds no value.
    val state by viewState.observeAsState()
    // While state is null the screen draws nothing at all, not even the loading view; viewModel
    // here names the state snapshot.
    state?.let { viewModel ->
        loadingView(viewModel.isLoading) {
            // The close and share callbacks are remembered with dispatcher as the key, so the same
            // lambda instances survive recomposition until a different dispatcher is passed in.
            GardatorNavigationBar(
                navigationBarType = NavigationBarType.back,
                navOnClose = remember(dispatcher) {
                    { dispatcher(CourseDetailAction.tapBack) }
                },
                trailingIconLeft = GardatorNavigationBarIconButton(
                    icon = GardatorIcon.actionsShareAndroid24,
                    action = remember(dispatcher) { { dispatcher(CourseDetailAction.shareMessage) } },
                ),
                hasBorder = false
            ) {
                // The column fills the area under the bar; each tab's content takes weight(1f), so
                // it gets whatever height is left after the 48dp tab row and the bottom button.
                Column(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                    // The highlighted tab comes from selectedTab.rawValue in state, not from the
                    // click itself, so a click only shows once a new state with the new
                    // selectedTab arrives; the order of names in viewModel.tabs must line up with
                    // those raw values.
                    TabSelectorComponentView(
                        tabs = viewModel.tabs,
                        modifier = Modifier.height(48.dp),
                        selectedIndex = viewModel.selectedTab.rawValue,
                        onTabClick = remember(dispatcher) {
                            { dispatcher(CourseDetailAction.tabSelected(it)) }
                        },
                    )
                    // Exactly one tab body is composed at a time; the other branch leaves
                    // composition entirely.
                    when (viewModel.selectedTab) {
                        // A null tab payload is drawn as a spinner instead of the tab, e.g.
                        // selectedTab = information with informationTab = null shows only the
                        // CircularProgressIndicator.
                        CourseClassTab.information -> {
                            // The elvis fallback fires only when informationTab is null, because
                            // the let block returns Unit rather than null after drawing the tab.
                            viewModel.informationTab?.let {
                                // The scroll state is remembered inside this branch, so leaving
                                // for the classes tab forgets it and coming back starts the
                                // information tab at the top again.
                                CourseClassDetailInformationTabView(
                                    modifier = Modifier
                                        .weight(1f)
                                        .verticalScroll(rememberScrollState())
                                        .fillMaxWidth(),
                                    information = it,
                                    dispatch = dispatcher,
                                )
                            } ?: CircularProgressIndicator()
                        }

                        // Same null-means-spinner rule as the information tab, but no
                        // verticalScroll modifier is added here.
                        CourseClassTab.classes ->
                            viewModel.classesTab?.let {
                                // Each class tap is forwarded as tapCourseClass carrying the
                                // clicked item; the callback is remembered on dispatcher like the
                                // others.
                                CourseDetailClassesTab(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth(),
                                    classesDetail = it,
                                    onClassClicked = remember(dispatcher) {
                                        { course -> dispatcher(CourseDetailAction.tapCourseClass(course)) }
                                    }
                                )
                            } ?: CircularProgressIndicator()
                    }
                    // A null mainButton removes the whole bottom area, both the separator and the
                    // button.
                    viewModel.mainButton?.let {
                        // A 1dp separator with a small drop shadow from the current theme's
                        // styles, dividing the tab content from the button.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .applyViewStyle(ViewStyle.Separator)
                                .shadowCompat(
                                    token = stylesLocal.current.dropShadow.shadowS,
                                )
                        )
                        // Only a main button is shown; secondaryButton is always null on this
                        // screen.
                        BottomDetailButtons(
                            modifier = Modifier.fillMaxWidth(),
                            mainButton = BottomDetailMainButton(
                                title = it.title,
                                action = remember(it, dispatcher) {
                                    {
                                        // The action lambda is remembered with both the button
                                        // item and dispatcher as keys, so a new mainButton in
                                        // state rebuilds it; the CtaAction is matched only when
                                        // the button is pressed. With the sample state,
                                        // enrollCourse dispatches tapEnrollCourse.
                                        when (val action = it.action) {
                                            is CourseDetailMainButtonViewItem.CtaAction.addPaymentInformation -> {
                                                // addPaymentInformation is the only case that
                                                // carries data, and its billId is passed on
                                                // unchanged.
                                                dispatcher(
                                                    CourseDetailAction.tapAddPaymentInformation(
                                                        action.billId
                                                    )
                                                )
                                            }

                                            // Each remaining CtaAction maps one-to-one to a plain
                                            // action with no arguments.
                                            CourseDetailMainButtonViewItem.CtaAction.enrollCourse ->
                                                dispatcher(CourseDetailAction.tapEnrollCourse)

                                            // A recurring enrolment uses its own action, separate
                                            // from the one-off course enrolment above.
                                            CourseDetailMainButtonViewItem.CtaAction.enrollRecurrent ->
                                                dispatcher(CourseDetailAction.tapEnrollRecurringCourse)

                                            // A pending bill and an upfront course bill are sent
                                            // as different actions.
                                            CourseDetailMainButtonViewItem.CtaAction.payPendingBill ->
                                                dispatcher(CourseDetailAction.tapPayPendingBill)

                                            // This is the last mapping; a new CtaAction value
                                            // needs its own branch here to reach the dispatcher.
                                            CourseDetailMainButtonViewItem.CtaAction.payUpfrontBill ->
                                                dispatcher(CourseDetailAction.tapPayUpfrontCourseBill)
                                        }
                                    }
                                }
                            ),
                            secondaryButton = null,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Public entry point with the same parameters as the private view, so callers depend only on this
 * signature.
 */
@Composable
fun courseDetail(
    viewState: LiveData<CourseDetailState>,
    dispatcher: (action: CourseDetailAction) -> Unit
) {
    // Passes both arguments through unchanged and adds no behaviour.
    courseDetailView(viewState, dispatcher)
}
