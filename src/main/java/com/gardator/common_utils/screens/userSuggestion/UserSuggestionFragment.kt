/*
 * Renders a horizontal strip of user suggestions from LiveData state and turns taps into view
 * actions. The fragment forwards its state stream and dispatcher to UserSuggestionView, which
 * draws a title row and then one of two lists. With no items it shows placeholders or a contact
 * card, and otherwise it shows keyed, animated cards for each entry. Each card callback sends a
 * UserSuggestionViewAction carrying the tapped item, and a load action is dispatched from the
 * OnResume block. Nothing but OnResume is composed until the LiveData holds a value, because the
 * layout sits inside a null check on the observed state.
 */
package com.gardator.common_utils.screens.userSuggestion

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.R
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewAction
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewState
import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItemType
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card.GardatorUserSuggestionView
import com.synedor.compose.components.list.HorizontalList
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.actionableEnder
import com.synedor.figma.title.noEnder
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.utils.OnResume

/**
 * Adds no logic of its own: setupContent passes the state stream and dispatcher straight to
 * UserSuggestionView.
 */
class UserSuggestionFragment : ComposeFragment<UserSuggestionViewState, UserSuggestionViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<UserSuggestionViewState>,
        dispatcher: (UserSuggestionViewAction) -> Unit
    ) = UserSuggestionView(viewState, dispatcher)

}

@Composable
fun UserSuggestionView(viewState:LiveData<UserSuggestionViewState>,dispatch: (UserSuggestionViewAction) -> Unit)
{
    // observeAsState yields null until the LiveData has a value, so the let below skips the whole
    // layout in that case.
    val state: UserSuggestionViewState? by viewState.observeAsState()
    state?.let {state->
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = space8)){


            // The see-all action appears only when seeAllEnabled is set, and its click dispatches
            // onSeeAllContact. Otherwise the title has no trailing element.
            val titleState=Figma.Title.Model.State.simpleState(
                text = stringResource(id = R.string.user_suggestion_title),
                ender = if(state.seeAllEnabled) Figma.Title.Model.Ender.actionableEnder(stringResource(id = R.string.user_suggestion_see_all), true){
                    dispatch(UserSuggestionViewAction.onSeeAllContact)
                }
                else Figma.Title.Model.Ender.noEnder()
            )

            Figma.Title.View(state = titleState)


            // An empty item list picks the fallback list, and whether that list shows placeholders
            // or the permission card depends only on isLoading.
            if(state.items.isEmpty())
                HorizontalList(
                    content = {
                        // Placeholders while loading, otherwise a card asking for contact access
                        if(state.isLoading){
                            // Three fixed shimmer placeholders stand in while loading, each 142 by
                            // 176 dp.
                            item {
                                SuggestionShimmer(Modifier)
                            }
                            item {
                                SuggestionShimmer(Modifier)
                            }

                            item {
                                SuggestionShimmer(Modifier)
                            }
                        }
                        else{
                            item {
                                ContactPermissionCard(
                                    modifier = Modifier
                                        .padding(end = space16)
                                        .width(152.dp)
                                        .height(186.dp),
                                    onClick = {

                                    }
                                )
                            }
                        }
                    })
            else
                HorizontalList(
                    spacing = 0.dp,
                    content = {
                        val userItemsArray=state.items.toList()

                        items(userItemsArray, key = { (suggestionItemType, _) ->
                            when (suggestionItemType) {
                                // Keys keep each entry's composition, and so its visibility
                                // animation, attached to the same item when the list changes. The
                                // permission entry uses a fixed key and users use their id, so two
                                // users with the same id would give duplicate keys, which lazy
                                // lists reject.
                                UserSuggestionItemType.contactPermission -> "contact_permission"
                                is UserSuggestionItemType.user -> suggestionItemType.item.id
                            }
                        }) { (suggestionItemType, isVisible) ->

                            this@Column.AnimatedVisibility(
                                visible = isVisible,
                                enter = expandHorizontally(),
                                exit = shrinkHorizontally()
                            ) {
                                // This content shows only while the entry's isVisible is true, and
                                // a flip to false shrinks it horizontally instead of dropping it
                                // at once. The Column receiver is named because the lazy item
                                // lambda has no ColumnScope of its own, and it is that scope's
                                // AnimatedVisibility that is called.
                                when (suggestionItemType) {
                                    is UserSuggestionItemType.user -> {
                                        // Every user card dispatches an action carrying its own
                                        // item: dismiss discards, the action button follows, and a
                                        // tap on the card opens the user. isSelected is always
                                        // false here.
                                        GardatorUserSuggestionView(
                                            modifier = Modifier
                                                .padding(end = space16)
                                                .width(152.dp)
                                                .height(186.dp),
                                            imageUrl = suggestionItemType.item.picture,
                                            name = suggestionItemType.item.name,
                                            subtitle = suggestionItemType.item.userRelation,
                                            isSelected = false,
                                            buttonLabel = stringResource(id = R.string.user_suggestion_extra_data_title),
                                            onDismiss = {
                                                dispatch(
                                                    UserSuggestionViewAction.onDiscardUser(
                                                        suggestionItemType.item
                                                    )
                                                )
                                            },
                                            onAction = {
                                                dispatch(
                                                    UserSuggestionViewAction.onFollowUser(
                                                        suggestionItemType.item
                                                    )
                                                )
                                            },
                                            onClick = {
                                                dispatch(
                                                    UserSuggestionViewAction.onOpenUser(
                                                        suggestionItemType.item
                                                    )
                                                )
                                            }
                                        )
                                    }
                                    // Inside the item list the permission entry dispatches
                                    // onAskContactPermission on click, at the same 152 by 186 dp
                                    // size as a user card.
                                    UserSuggestionItemType.contactPermission -> {
                                        ContactPermissionCard(
                                            modifier = Modifier
                                                .padding(end = space16)
                                                .width(152.dp)
                                                .height(186.dp),
                                            onClick = { dispatch(UserSuggestionViewAction.onAskContactPermission) }

                                        )
                                    }
                                }
                            }
                        }
                    })
        }

    }

    // Placed outside the state null check, so it is composed even before the LiveData has a value,
    // and it dispatches onLoadUsers.
    OnResume {
        dispatch(UserSuggestionViewAction.onLoadUsers)
    }
}

/**
 * Card with a centred 52 dp phone icon inside 16 dp padding. onClick defaults to null and is
 * passed to the card as is, and the border is turned off.
 */
@Composable
fun ContactPermissionCard(modifier: Modifier=Modifier,onClick: (() -> Unit)? = null) {
    card(
        modifier = modifier,
        border = null,
        cornerRadius = space8,
        onClick = onClick,
        content = {
            Image(
                modifier =
                Modifier
                    .padding(horizontal = space16, vertical = space16)
                    .wrapContentSize(Alignment.Center)
                    .height(52.dp)
                    .width(52.dp),
                painter = painterResource(id = R.drawable.ic_padding_thin_border_phone),
                contentDescription = null
            )
        })
}

/**
 * Placeholder the size of a suggestion card minus 10 dp each way, 142 by 176 dp against 152 by
 * 186, with a corner radius given as a plain 12.
 */
@Composable
fun SuggestionShimmer(modifier: Modifier = Modifier) {
    Column(modifier) {
        ShimmerView(
            modifier = Modifier.size(width = 142.dp, height = 176.dp),
            cornerRadius = 12
        )
    }

}
