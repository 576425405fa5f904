/*
 * Renders the share-a-match screen, where the user searches suggested players, selects them,
 * optionally types a message and sends an invitation. The fragment passes its LiveData state and
 * dispatcher to ShareMatchUsersListView, which observes the state and picks a body from
 * shareMatchStatusView: a spinner while loading, a result screen after sending, or the search
 * field followed by a hint, an empty placeholder or the user list. Each user interaction becomes a
 * ShareMatchUsersListViewAction sent through dispatch. The composables hold no list data
 * themselves, only the typed message and the navigation bar type. LoadUsers and then Subscribe are
 * dispatched when the view first enters composition, and Unsubscribe is dispatched when it leaves;
 * when showGroups is set, a hosted child view for groups sits above the user list.
 */
package com.gardator.modules.match.view.share.share

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.modules.match.view.share.share.actions.ShareMatchStatusView
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorTextField
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.lottie.LottieLoopMode
import com.synedor.compose.components.lottie.LottiePlayState
import com.synedor.compose.components.lottie.LottieViewWithState
import com.synedor.compose.components.text.Text
import com.synedor.compose.components.textfield.CustomInputTextField
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.userState
import com.gardator.mozart.architecture.child.HostingChildView
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListGroupsViewAction
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListGroupsViewState
import com.synedor.R as UiCommonR

/**
 * Fragment shell that binds the MVI state and action types, so all drawing is delegated to the
 * Compose view below.
 */
class ShareMatchUsersListFragment: ComposeFragment<ShareMatchUsersListViewState, ShareMatchUsersListViewAction>(){


    @Composable
    override fun setupContent(
        viewState: LiveData<ShareMatchUsersListViewState>,
        dispatcher: (ShareMatchUsersListViewAction) -> Unit
    ) {
        // The LiveData and dispatcher are handed over unchanged, so state observation and action
        // routing happen inside the composable.
        ShareMatchUsersListView(viewState, dispatcher)
    }
}

/**
 * Root composable; it renders only what the current view state says and reports every user intent
 * through dispatch.
 */
@Composable
private fun ShareMatchUsersListView(
    viewStateLiveData: LiveData<ShareMatchUsersListViewState>,
    dispatch: (ShareMatchUsersListViewAction) -> Unit
) {
    // observeAsState gives null until the LiveData has delivered its first value.
    val viewState = viewStateLiveData.observeAsState().value
    // Nothing is drawn until a first state arrives, and because the effects further down sit after
    // this return, LoadUsers and Subscribe are not dispatched until then either.
    if(viewState == null) return

    // Draft message typed by the user; remember keeps it across recompositions but not across
    // configuration changes, and it is only read when the send button is clicked.
    var textMessage by remember { mutableStateOf("") }
    // Starts as a back bar; in this composable it is only ever switched to none, in the
    // SendingInvite branch.
    var navigationType by remember { mutableStateOf(NavigationBarType.back) }

    // Closing through the bar dispatches BackButtonPressed; the title comes from a string
    // resource.
    GardatorNavigationBar(
        titleText = stringResource(id = R.string.r8),
        navigationBarType = navigationType,
        navOnClose = { dispatch(ShareMatchUsersListViewAction.BackButtonPressed) },
        hasBorder = false,
        content = {
            Column(
                modifier = Modifier
                    .padding(vertical = space16)
                    .drawBehind {
                        // Offset values are raw pixels, so this separator sits 20 px above the
                        // padded content and its distance in dp changes with screen density.
                        drawLine(
                            color = Color.Gardator.border2,
                            start = Offset(0f, -20f),
                            end = Offset(this.size.width, -20f)
                        )
                    },
                verticalArrangement = Arrangement.spacedBy(space12)
            ) {
                when (val status = viewState.shareMatchStatusView) {
                    // While loading, only a centred spinner is shown above the send button.
                    ShareMatchStatusView.Loading -> {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    is ShareMatchStatusView.SendingInvite -> {
                        // The result screen is shown without navigation
                        navigationType = NavigationBarType.none
                        // sent selects the success or the failure text inside the result view.
                        SendInvitationResult(status.sent)
                    }

                    // Users are ready: the search field always shows, followed by one of three
                    // bodies chosen by the flags below.
                    ShareMatchStatusView.UsersLoaded -> {
                        SearchUserField(dispatcher = dispatch)

                        // The incomplete-search hint takes precedence over the list and also hides
                        // the message input.
                        if (viewState.showIncompleteSearch) {
                            // weight(1f) gives the body all remaining height so the send button
                            // stays at the bottom of the column.
                            Box(modifier = Modifier.weight(1f)) {
                                SendInvitationHeader()
                            }
                        } else {
                            // An empty suggestion list shows the placeholder, yet the message
                            // input below can still appear if showSendMessageView is set.
                            if (viewState.suggestedUsers.isEmpty()) {
                                Box(
                                    modifier = Modifier
                                        .padding(horizontal = space16)
                                        .weight(1f)
                                ) {
                                    EmptyUsersPlaceholder()
                                }
                            } else {
                                // Weighted like the other bodies so it scrolls within the space
                                // above the message input and button; drawBehind adds a bottom
                                // separator.
                                LazyColumn(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(vertical = space8)
                                        .drawBehind {
                                            drawLine(
                                                color = Color.Gardator.border2,
                                                start = Offset(0f, this.size.height),
                                                end = Offset(this.size.width, this.size.height)
                                            )
                                        },
                                    verticalArrangement = Arrangement.spacedBy(5.dp)
                                ) {
                                    if (viewState.showGroups) {
                                        // The groups child and its title are the first two list
                                        // items only when showGroups is set; the title text is
                                        // written inline rather than taken from resources.
                                        item { groupsChildContent() }
                                        item { titleTextContent(title = "Elige con qué jugadores quieres compartir el partido") }
                                    }

                                    // Keys keep each row's identity when the list changes after a
                                    // selection or search; user ids must be unique, because
                                    // LazyColumn rejects duplicate keys.
                                    items(
                                        viewState.suggestedUsers,
                                        key = { user -> user.id },
                                    ) { user ->
                                        SuggestedUserRow(user = user, dispatch)
                                    }
                                }
                            }

                            if (viewState.showSendMessageView) {
                                // Each text change only updates the local draft; nothing is
                                // dispatched until the send button is clicked.
                                ChatMessageInput(chatMessage = { textMessage = it })
                                Spacer(Modifier.height(space8))
                            }
                        }
                    }
                }

                // The button sits outside the status branches, so it also shows while loading and
                // on the result screen, enabled only when showSendMessageView is true.
                GardatorButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = space8),
                    text = stringResource(R.string.o8),
                    style = ButtonStyle.NavyPrimary,
                    enabled = viewState.showSendMessageView,
                    onClick = { dispatch(ShareMatchUsersListViewAction.SendInvitation(textMessage)) }
                )
            }
        }
    )

    // Keyed on Unit, so this runs once per entry into composition, dispatching LoadUsers before
    // Subscribe.
    LaunchedEffect(Unit) {
        dispatch(ShareMatchUsersListViewAction.LoadUsers)
        dispatch(ShareMatchUsersListViewAction.Subscribe)
    }

    // The Unsubscribe action is sent from onDispose, when the view leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            dispatch(ShareMatchUsersListViewAction.Unsubscribe)
        }
    }
}

/**
 * Search box that forwards every value the text field reports as a SearchUser action, with no
 * local filtering or debounce.
 */
@Composable
fun SearchUserField(dispatcher: (ShareMatchUsersListViewAction) -> Unit) {
    GardatorTextField(
        placeHolder = stringResource(R.string.n8),
        leadingIcon = GardatorIcon.actionsSearch24,
        trailingIcon = GardatorIcon.alertsErrorFilled24,
        callback = {
            dispatcher(ShareMatchUsersListViewAction.SearchUser(it))
        }
    )
}

/**
 * Message box that keeps no text of its own and reports each change through chatMessage.
 */
@Composable
fun ChatMessageInput(
    chatMessage: (String) -> Unit,
) {

    Column(
        verticalArrangement = Arrangement.spacedBy(space16)
    ) {
        Box(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .padding(horizontal = space16)
                .border(
                    BorderStroke(1.dp, Color.Gardator.border2),
                    RoundedCornerShape(5.dp)
                ),
        ) {
            // heightIn lets the field grow with longer messages from 20 dp up to 120 dp and no
            // further.
            CustomInputTextField(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(50))
                    .padding(horizontal = space8, vertical = space4)
                    .heightIn(min = 20.dp, max = 120.dp),
                textChange = { chatMessage(it) },
                placeholder = stringResource(R.string.h8)
            )
        }


    }
}

/**
 * One suggested player: avatar, name, an optional level and relations line, and a selection toggle
 * image.
 */
@Composable
fun SuggestedUserRow(
    user: ChatSuggestedUser,
    dispatcher: (ShareMatchUsersListViewAction) -> Unit,
){

    Row(
        modifier = Modifier.padding(horizontal = space16),
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is built from the user's name and picture URL at a fixed 48 dp size.
        Figma.Avatar.avatar(
            state = Figma.Avatar.Model.State.userState(
                user = Figma.Avatar.Model
                    .createUser(
                        name = user.name,
                        imageUrl = user.picture
                    )
            ),
            size = 48.dp
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .height(IntrinsicSize.Max),

            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            Text(
                text = user.name,
                font = fontsLocal.current.body.bodyM,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(space8)
            ) {


                // The level text shows only when level is non-empty, and the level is passed as
                // the resource's format argument.
                if(!user.level.isNullOrEmpty()){
                    Text(
                        text = stringResource(R.string.u7, user.level.toString()),
                        font = fontsLocal.current.body.bodyS,
                        color = solidColorsLocal.current.content.content2
                    )
                }

                // The separator shows only when both parts are present; for example, a level with
                // empty relations yields just the level text.
                if(!user.level.isNullOrEmpty() && !user.relations.isNullOrEmpty()){
                    Text(
                        text = " | ",
                        font = fontsLocal.current.body.bodyS,
                        color = solidColorsLocal.current.content.content2,
                    )
                }

                // Relations show on their own whenever they are non-empty, even without a level.
                if(!user.relations.isNullOrEmpty()) {
                    Text(
                        text = user.relations ?: "",
                        font = fontsLocal.current.body.bodyS,
                        color = solidColorsLocal.current.content.content2
                    )
                }
            }
        }

        // The icon reflects user.selected from state; tapping dispatches SelectedUser, and the
        // icon changes only when a new state arrives.
        Image(
            painter = painterResource(
                id = if (user.selected) UiCommonR.drawable.e6 else UiCommonR.drawable.f6
            ),
            contentDescription = "",
            modifier = Modifier
                .size(40.dp)
                .clickable { dispatcher(ShareMatchUsersListViewAction.SelectedUser(user)) },
        )
    }
}

/**
 * Hint shown when the search is incomplete; its string is formatted with a fixed argument.
 */
@Composable
fun SendInvitationHeader(
) {
    Column(
        modifier = Modifier
            .padding(
                start = space16,
                top = space8,
                end = space16
            ),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.q8, "3"),
            font = fontsLocal.current.body.bodyM,
            textAlign = TextAlign.Center
        )
    }
}



/**
 * Full-width result view: an animation and a message chosen by success, centred by weighted
 * spacers.
 */
@Composable
fun SendInvitationResult(
    success: Boolean
) {
    Row(modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // Weighted spacers on the left and right of the row, and above and below inside the
        // column, centre the content.
        Spacer(Modifier.weight(1f))

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = space16),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.weight(1f))

            // The same looping animation asset plays at a fixed 128 dp square for both outcomes.
            LottieViewWithState(
                modifier = Modifier
                    .size(128.dp)
                    .aspectRatio(1f),
                name = "SendedSuccess.json",
                state = LottiePlayState(
                    loopMode = LottieLoopMode.loop,
                ),
            )
            Text(
                text = if (success) stringResource(R.string.i8) else stringResource(R.string.p8),
                modifier = Modifier.padding(horizontal = space16),
                font = fontsLocal.current.header.headerM,
                textAlign = TextAlign.Center,

                )

            Spacer(Modifier.weight(1f))
        }

        Spacer(Modifier.weight(1f))
    }
}

/**
 * Bordered card with an image, a title and a subtitle, shown when there are no suggested users.
 */
@Composable
fun EmptyUsersPlaceholder(
) {
    Column(
        modifier = Modifier
            .border(BorderStroke(1.dp, Color.Gardator.border2), RoundedCornerShape(space12))
            .padding(vertical = space16, horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = UiCommonR.drawable.a6),
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )

        Column(
            modifier = Modifier
                .padding(horizontal = space16)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.v8), font = fontsLocal.current.header.headerM, textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.u8),
                font = fontsLocal.current.body.bodyS,
                color = solidColorsLocal.current.content.content2,
                textAlign = TextAlign.Center
            )
        }

    }
}

/**
 * Hosts a child view registered under this tag and renders ShareMatchUsersListGroupsView with the
 * child's own state and dispatcher, so group actions use a separate action type from this screen.
 */
@Composable
private fun groupsChildContent() =
    HostingChildView("ShareMatchUsersListGroupsChild") { viewState: LiveData<ShareMatchUsersListGroupsViewState>,
                                                         dispatcher: (ShareMatchUsersListGroupsViewAction) -> Unit ->
        ShareMatchUsersListGroupsView(observedViewState = viewState, dispatch = dispatcher)
    }

/**
 * Section title with no end padding, used above the user list when groups are shown.
 */
@Composable
private fun titleTextContent(title: String) =
    Text(title, Modifier.padding(start = space16, top = space16, end = 0.dp, bottom = space8), font = fontsLocal.current.header.headerS)
