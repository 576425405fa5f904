/*
 * Shows a screen for picking users to share a match with, plus an optional message and a send
 * button. The fragment passes its state LiveData and dispatcher to ShareMatchUsersListView, which
 * chooses its content from shareMatchStatusView. Loading shows a spinner. SendingInvite shows the
 * send animation. UsersLoaded shows the search field with a hint, an empty message or the user
 * list, and possibly a message input. Typed message text stays in local remembered state and
 * leaves only inside SendInvite when the button is pressed. On entering composition the view
 * dispatches LoadUsers and then Subscribe, and on leaving it dispatches Unsubscribe.
 */
package com.gardator.modules.match.view.share

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import android.animation.Animator
import android.animation.ValueAnimator
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.modules.match.view.share.actions.ShareMatchStatusView
import com.synedor.compose.components.LottieView
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorTextField
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.players.GardatorPlayerPictureItem
import com.synedor.compose.components.players.GardatorPlayerPictureView
import com.synedor.compose.components.textfield.CustomInputTextField
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.extraSmall
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.gardator

/**
 * Scene that shows a list of users to share a match with.
 */
class ShareMatchUsersListFragment : ComposeFragment<ShareMatchUsersListViewState, ShareMatchUsersListViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ShareMatchUsersListViewState>,
        dispatcher: (ShareMatchUsersListViewAction) -> Unit
    ) {
        // All rendering is delegated, so the view can be previewed with a MutableLiveData and a
        // no-op dispatcher.
        ShareMatchUsersListView(viewState, dispatcher)
    }
}

@Composable
fun ShareMatchUsersListView(
    viewStateLiveData: LiveData<ShareMatchUsersListViewState>,
    dispatch: (ShareMatchUsersListViewAction) -> Unit
) {
    // This return also comes before the LaunchedEffect and DisposableEffect at the end. So
    // LoadUsers, Subscribe and Unsubscribe are not registered until the LiveData holds a non-null
    // state.
    val state = viewStateLiveData.observeAsState().value ?: return
    // Holds the latest text reported by ChatInputMessage across recompositions. It is read only
    // when the send button builds SendInvite, and nothing in this view resets it.
    var textMessage by remember { mutableStateOf("") }
    // The cast types the state as NavigationBarType rather than the narrower type of back, so
    // another value such as none can be assigned later.
    var navigationBarType by remember { mutableStateOf(NavigationBarType.back as NavigationBarType) }

    GardatorNavigationBar(
        backButtonType = navigationBarType,
        onBackButtonPress = { dispatch(ShareMatchUsersListViewAction.BackButtonPressed) },
        title = stringResource(id = R.string.share_match_title),
        horizontalPadding = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space12),
            modifier = Modifier
                .padding(vertical = space16)
                .drawBehind { drawRect(color = Color.White) }
        ) {
            // Binding status lets the SendingInvite branch read status.sent through a smart cast.
            when(val status = state.shareMatchStatusView) {
                ShareMatchStatusView.Loading -> {
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator()
                    }
                }
                is ShareMatchStatusView.SendingInvite -> {
                    // This write happens during composition and hides the back button while the
                    // invite is sent. Because the value is remembered and no branch here sets it
                    // back, it stays none while this view is composed.
                    navigationBarType = NavigationBarType.none
                    // The finish callback dispatches the same BackButtonPressed action as the
                    // navigation bar, so the screen closes by the back path once the animation
                    // reports that it is done.
                    ShareMatchAnimationView(sent = status.sent, finishCallback = {
                        dispatch(ShareMatchUsersListViewAction.BackButtonPressed)
                    })
                }
                ShareMatchStatusView.UsersLoaded -> {
                    ShareMatchSearchField(dispatch)

                    // An incomplete search takes priority: the hint replaces both the user list
                    // and the message input.
                    if (state.showIncompleteSearch) {
                        // weight(1f) gives this box the column's leftover height, which keeps the
                        // send button at the bottom.
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            IncompleteHelperView()
                        }
                    } else {
                        if (state.suggestedUsers.isEmpty()) {
                            Box(modifier = Modifier
                                .padding(horizontal = space16)
                                .weight(1f), contentAlignment = Alignment.TopStart) {
                                ShareMatchEmptyList()
                            }
                        } else {
                            // The list is weighted so it scrolls inside the remaining height
                            // instead of pushing the send button off screen.
                            LazyColumn(
                                verticalArrangement = Arrangement.spacedBy(space24),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(vertical = space8)
                                    .drawBehind { drawRect(color = Color.White) }
                            ) {
                                // No key is given, so list items are identified by their position.
                                items(state.suggestedUsers) { user ->
                                    ChatSuggestedUserCell(user, dispatch)
                                }
                            }
                        }

                        // The same flag enables the send button, so the message input and an
                        // enabled button appear together, even when the list is empty.
                        if (state.showSendMessageView) {
                            // Each change replaces textMessage with the field's full current text.
                            ChatInputMessage(chatMessage = { newMessage ->
                                textMessage = newMessage
                            })
                            Spacer(modifier = Modifier.height(space8))
                        }
                    }

                }
                else -> { /* show nothing */ }
            }

            // The button sits outside the when, so it shows in every status, including Loading and
            // SendingInvite. A click sends the current textMessage, which is empty if nothing was
            // typed.
            GardatorButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = space8),
                text = stringResource(id = R.string.share_match_send_button),
                style = ButtonStyle.NavyPrimary,
                enabled = state.showSendMessageView,
                onClick = { dispatch(ShareMatchUsersListViewAction.SendInvite(textMessage)) }
            )
        }
    }


    // With a Unit key this runs once each time the view enters composition, sending LoadUsers
    // before Subscribe in that order.
    LaunchedEffect(Unit) {
        dispatch(ShareMatchUsersListViewAction.LoadUsers)
        dispatch(ShareMatchUsersListViewAction.Subscribe)
    }
    // Pairs with the Subscribe above: onDispose runs when the view leaves composition.
    DisposableEffect(Unit) {

        onDispose {
            dispatch(ShareMatchUsersListViewAction.Unsubscribe)
        }
    }
}

@Composable
fun ShareMatchSearchField(dispatcher: (ShareMatchUsersListViewAction) -> Unit) {

    // Every text change dispatches SearchUser with the whole query, without any delay or filtering
    // here, so the presenter sees each keystroke.
    GardatorTextField(
        placeholder = stringResource(id = R.string.share_match_search_placeholder),
        iconStart = R.drawable.search_24,
        errorIcon = R.drawable.error,
        onTextChanged = { searchQuery ->
            dispatcher(ShareMatchUsersListViewAction.SearchUser(searchQuery))
        }
    )
}

/**
 * Keeps no text of its own. Every edit goes out through chatMessage, so the caller owns the
 * message value.
 */
@Composable
fun ChatInputMessage(chatMessage: (String) -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space16)
    ) {
        // Input message
        Box(modifier = Modifier
            .height(IntrinsicSize.Max)
            .padding(horizontal = space16)
            .border(
                border = BorderStroke(1.dp, Color.gardator.primary_10),
                shape = RoundedCornerShape(space24)
            )) {
            // heightIn lets the field grow from 20dp up to 120dp as text is entered, inside the
            // bordered rounded box.
            CustomInputTextField(
                placeholder = stringResource(id = R.string.share_match_chat_input_placeholder),
                textChange = { chatMessage(it) },
                modifier = Modifier
                    .background(color = Color.White, shape = RoundedCornerShape(50))
                    .padding(horizontal = space8, vertical = extraSmall)
                    .heightIn(min = 20.dp, max = 120.dp),
            )
        }
    }
}

@Composable
fun ChatSuggestedUserCell(
    user: ChatSuggestedUser,
    dispatcher: (ShareMatchUsersListViewAction) -> Unit,
) {
    // The row holds the avatar, a weighted text column and the selection check, in that order.
    Row(
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(horizontal = space16)
    ) {
        GardatorPlayerPictureView(
            item = GardatorPlayerPictureItem(
                id = user.id,
                name = user.name,
                image = user.picture
            ),
            size = 48
        )
        // weight(1f) gives the text column only the width left after the avatar and check icon, so
        // a long name ends in an ellipsis and does not push the check off the row, as showLongName
        // shows.
        Column(
            modifier = Modifier
                .weight(1f)
                .width(IntrinsicSize.Max),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(extraSmall)
        ) {

            Text(
                text = user.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Left,
                style = TextStyle.gardator.bodyM,
            )

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(space8),
            ) {
                // Level, separator and relations each appear only when present. For example, level
                // "4.2" and relations "1 match in common" give the formatted level text, " | ",
                // then "1 match in common". With only the level set, just the level text shows.
                if (!user.level.isNullOrEmpty()) {
                    Text(
                        text = stringResource(R.string.matches_level_value, String.format("%s", user.level)),
                        style = TextStyle.gardator.bodyS70,
                    )
                }

                // The separator needs both values non-empty, so it never shows at either end of
                // the line.
                if (!user.level.isNullOrEmpty() && !user.relations.isNullOrEmpty()) {
                    Text(
                        text = " | ",
                        style = TextStyle.gardator.bodyS70,
                    )
                }

                if (!user.relations.isNullOrEmpty()) {
                    Text(
                        text = user.relations ?: "",
                        style = TextStyle.gardator.bodyS70,
                    )
                }
            }
        }

        // The check image follows user.isSelected from state. A tap only dispatches SelectedUser,
        // and the new image appears after the presenter publishes updated state.
        Image(
            painter = painterResource(
                if (user.isSelected)
                    R.drawable.ico_check_active_assets
                else
                    R.drawable.ico_check_normal_assets
            ),
            contentDescription = "",
            modifier = Modifier
                .size(40.dp)
                .clickable {
                    dispatcher(ShareMatchUsersListViewAction.SelectedUser(user))
                }
        )
    }
}

/**
 * Loops a send animation and finishes through finishCallback at the first loop repeat after sent
 * becomes true. The caption switches from the sharing message to the completed message once the
 * send is done and the loop has moved far enough.
 */
@Composable
fun ShareMatchAnimationView(sent: Boolean, finishCallback: () -> Unit) {

    // Percentage of the current loop, from 0 to 100, written by the update listener below.
    var progress by remember { mutableStateOf(0) }
    // Counts loop repeats that happen before sent is true. After that, repeats call finishCallback
    // instead of counting.
    var animationCounter by remember { mutableStateOf(0) }
    var messageSent by remember { mutableStateOf(false) }

    // The listener reads messageSent through remembered state, so it always sees the latest sent
    // value even if the listener object was created in an earlier composition.
    messageSent = sent

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weighted spacers on both sides, with the matching pair inside the column, center the
        // animation and caption in both directions.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = space16),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // Animations view
            LottieView(
                assetPath = "SendedSuccess.json",
                modifier = Modifier
                    .size(128.dp)
                    .aspectRatio(1f),
                iterations = -1,
                listener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    // While messageSent is true, every repeat calls finishCallback, including any
                    // repeats after the first while this view is still composed.
                    override fun onAnimationRepeat(animation: Animator) {

                        if (messageSent) {
                            // finish once the message has been sent
                            finishCallback()
                        } else {
                            animationCounter += 1
                        }

                    }
                },
                updateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                    progress = ((valueAnimator.animatedValue as Float) * 100).toInt()
                }
            )

            // For example, with sent true, progress 35 and counter 0 the sharing message shows; at
            // progress 41, or after the counter passes 1, the completed message shows. While sent
            // is false the result is always false.
            val isCompleted = messageSent && ((progress > 40) || (animationCounter > 1))
            val message = stringResource(id =
            if (isCompleted) R.string.share_match_completed_message
            else R.string.share_match_sharing_message
            )

            Text(
                text = message,
                textAlign = TextAlign.Center,
                style = TextStyle.gardator.headerXS,
                modifier = Modifier.padding(horizontal = space16)
            )

            Spacer(modifier = Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
fun ShareMatchEmptyList() {
    // Drawn inside a border of rounded corners when the search returns no users: an icon, a
    // message and a hint, all centered.
    Column(
        modifier = Modifier
            .border(
                border = BorderStroke(1.dp, Color.gardator.primary_10),
                shape = RoundedCornerShape(space12)
            )
            .padding(horizontal = space16, vertical = space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_user_group_background),
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(extraSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = space16)
                .fillMaxWidth()
        ) {
            Text(
                text = stringResource(id = R.string.share_match_user_not_found_message),
                textAlign = TextAlign.Center,
                style = TextStyle.gardator.headerXS,
            )
            Text(
                text = stringResource(id = R.string.share_match_user_not_found_hint),
                textAlign = TextAlign.Center,
                style = TextStyle.gardator.bodyS70,
            )
        }
    }
}

@Composable
fun IncompleteHelperView() {
    Column(
        verticalArrangement = Arrangement.spacedBy(space24),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(start = space16, top = space8, end = space16)
    ) {
        // The message string is formatted with the literal argument "3".
        Text(
            text = stringResource(
                id = R.string.share_match_short_search_query_message,
                "3"
            ),
            textAlign = TextAlign.Center,
            style = TextStyle.gardator.bodyM,
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ShareMatchUsersListPreviewFilled() {
    val state = ShareMatchUsersListViewState(
        showSendMessageView = false,
        showGroups = true,
        showIncompleteSearch = false,
        suggestedUsers = listOf(
            ChatSuggestedUser("", "3", "Alice", "3", null, null, false),
            ChatSuggestedUser(
                "",
                "4",
                "Bruno",
                "4.2",
                null,
                "1 match in common",
                true
            )
        ),
        shareMatchStatusView = ShareMatchStatusView.UsersLoaded,
    )

    ShareMatchUsersListView(viewStateLiveData = MutableLiveData(state), dispatch = {})
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ShareMatchUsersListPreviewEmptyList() {
    val state = ShareMatchUsersListViewState(
        showSendMessageView = true,
        showGroups = false,
        showIncompleteSearch = false ,
        suggestedUsers = listOf(),
        shareMatchStatusView = ShareMatchStatusView.UsersLoaded,
    )

    ShareMatchUsersListView(viewStateLiveData = MutableLiveData(state), dispatch = {})
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun showLongName() {

    val longNameUser = ChatSuggestedUser(
        id = "",
        data = "0",
        name = "Carla very, but very very very very very very long name, very very very very very very long name",
        level = "5.6",
        picture = null,
        relations = null,
        selected = false)

    val normalUser = ChatSuggestedUser(
        id = "",
        data = "1",
        name = "Carla",
        level = "5.6",
        picture = null,
        relations = null,
        selected = false)


    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start) {

        ChatSuggestedUserCell(user = longNameUser, dispatcher = { })
        ChatSuggestedUserCell(user = normalUser, dispatcher = { })
    }
}
