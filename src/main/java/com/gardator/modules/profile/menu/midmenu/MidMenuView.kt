/*
 * Renders a sectioned menu screen from a LiveData view state and reports taps back through the
 * dispatch callback. Each section becomes a column with an optional big title followed by one list
 * row per item, and sections are spaced by space24. A tap on a row, or on its chevron, invokes the
 * item's intent lambda and dispatches navigateTo when it yields a value, then always dispatches
 * itemTapped. The item type decides the icon and label colour and whether a chevron appears.
 */
package com.gardator.modules.profile.menu.midmenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.list.ImageType
import com.synedor.compose.components.list.GardatorListItem
import com.synedor.compose.components.list.GardatorListItemView
import com.synedor.compose.components.title.GardatorTitleItem
import com.synedor.compose.components.title.GardatorTitleView
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.tokens.SolidColorToken

@Composable
fun MidMenuView(
    viewState: LiveData<MidMenuViewState>,
    dispatch: (MidMenuViewAction) -> Unit
) {
    // observeAsState starts from the LiveData's current value, so nothing is composed until a
    // state has been posted.
    viewState.observeAsState().value?.let { state ->
        GardatorNavigationBar(
            titleText = state.title,
        ) {
            // Sections are separated by the space24 spacing, while items within a section stack with
            // no gap.
            Column(
                verticalArrangement = Arrangement.spacedBy(space24),
                horizontalAlignment = Alignment.Start
            ) {
                state.sections.forEach { section ->
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null sectionTitle skips the header, so the section's rows start at the
                        // top of its column.
                        section.sectionTitle?.let {
                            GardatorTitleView(
                                GardatorTitleItem.Content(it, GardatorTitleItem.TitleType.big)
                            )
                        }
                        section.items.forEach { item ->
                            GardatorListItemView(
                                artwork = GardatorListItem
                                    .Artwork(
                                        icon = ImageType
                                            .icon(
                                                icon = item.icon,
                                                colorToken = item.type.itemColor()
                                            ),
                                        size = GardatorListItem.Artwork.Size.small
                                    ),
                                contentText = GardatorListItem.Content
                                    .labelDetail(
                                        labelText = item.name,
                                        detailText = item.subtitle,
                                        labelTextColorToken = item.type.itemColor(),
                                        detailTextColorToken = solidColorsLocal.current.content.content2
                                    ),
                                rightEnder = item.type.ender {
                                    // The intent lambda is invoked anew on every tap; if it
                                    // returns null only itemTapped is sent, otherwise navigateTo
                                    // is dispatched first and itemTapped second, the same order
                                    // onItemClick uses.
                                    item.intent?.invoke()?.let { intent ->
                                        dispatch(MidMenuViewAction.navigateTo(intent))
                                    }
                                    dispatch(MidMenuViewAction.itemTapped(item))
                                },
                                onItemClick = {
                                    item.intent?.invoke()?.let { intent ->
                                        dispatch(MidMenuViewAction.navigateTo(intent))
                                    }
                                    dispatch(MidMenuViewAction.itemTapped(item))
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun MidMenuItemType.ender(
    onClick: (() -> Unit)?
) : GardatorListItem.Ender? {
    return when (this) {
        // Danger items get no ender, so no chevron is shown and the onClick passed in is ignored;
        // the row itself stays tappable through onItemClick.
        MidMenuItemType.danger -> null
        else -> {
            // Adapts the nullable callback to a non-null one that does nothing when onClick is
            // null, and is rebuilt only when the onClick reference changes.
            val onTap = remember(onClick) {
                val run = {
                    onClick?.let { it() }
                    Unit
                }
                run
            }
            onTap.let {
                GardatorListItem.Ender.chevron(it)
            }
        }
    }
}

@Composable
private fun MidMenuItemType.itemColor(): SolidColorToken {
    // The same token colours both the icon and the label text, so a danger item shows both in the
    // semantic danger colour.
    return when (this) {
        MidMenuItemType.danger -> solidColorsLocal.current.semantic.danger
        else -> solidColorsLocal.current.content.content1
    }
}

@Composable
private fun MidMenuPreview(
    @PreviewParameter(MidMenuParameterProvider::class) state: MidMenuViewState
){
    // Wrapping the provided state in MutableLiveData gives the view a value on first composition,
    // and the empty dispatch drops every action.
    MidMenuView(MutableLiveData(state), {})
}
