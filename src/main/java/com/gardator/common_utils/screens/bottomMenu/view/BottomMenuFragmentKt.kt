/*
 * Draws a bottom menu from a LiveData of BottomMenuViewState: a header with title, subtitle and an
 * optional close icon, then a list of tappable options wrapped in a loading view. The code keeps
 * no state of its own, so every new emission redraws the whole menu. Each user interaction leaves
 * only through dispatch as a BottomMenuViewActions value, either close or selectMenuOption
 * carrying the tapped item, so the owner of the state decides what happens next.
 */
package com.gardator.common_utils.screens.bottomMenu.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewActions
import com.gardator.common_utils.screens.bottomMenu.actions.BottomMenuViewState
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24

/**
 * Public entry point that the fragment calls. It only forwards its arguments to the private
 * content function.
 */
@Composable
fun BottomMenu(
    data: LiveData<BottomMenuViewState>,
    dispatch: (BottomMenuViewActions) -> Unit
) {
    BottomMenuContent(data = data, dispatch = dispatch)
}

/**
 * observeAsState subscribes to the LiveData for as long as this composable is on screen. Each new
 * value recomposes the body below.
 */
@Composable
private fun BottomMenuContent(
    data: LiveData<BottomMenuViewState>,
    dispatch: (BottomMenuViewActions) -> Unit,
) {
    // Nothing is drawn until a state has been emitted
    val menu = data.observeAsState().value ?: return
    //region layout
    Column(
        modifier = Modifier
            .padding(start = space16, top = space12, end = space16, bottom = space24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The callback passed to the header sends close. menu.showCloseIcon decides whether the
        // header shows its icon.
        navigationBarCustomView(
            title = menu.title,
            subtitle = menu.subtitle,
            showIcon = menu.showCloseIcon,
            callback = { dispatch(BottomMenuViewActions.close) },
        )
        // The option list is passed as the content lambda of loadingView, together with
        // menu.isLoading. The header above sits outside that lambda.
        loadingView(
            isLoading = menu.isLoading,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Options are drawn one per item, in list order. An empty items list leaves only
                // the header. The whole row is the click target. heightIn keeps every row at least
                // 56dp tall, even when its content is shorter.
                menu.items.forEach { item ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 56.dp)
                            .clickable { dispatch(BottomMenuViewActions.selectMenuOption(item)) },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // spacedBy puts the 12dp gap only between the children that are present.
                        // When there is no icon, the text starts at the row's start edge.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = space16),
                            horizontalArrangement = Arrangement.spacedBy(space12),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The icon is optional. When present, it is drawn 24 by 24 and
                            // receives the item's titleColorToken as its color.
                            item.icon?.let {
                                GardatorColoredIcon(
                                    icon = it,
                                    modifier = Modifier
                                        .width(space24)
                                        .height(space24),
                                    color = item.titleColorToken
                                )
                            }
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // weight(1f) sets the title's width to whatever the row
                                    // leaves, so a title longer than that width is cut to one
                                    // line. A null font or colour token falls back to the theme's
                                    // bodyM font and content1 colour.
                                    Text(
                                        modifier = Modifier
                                            .width(0.dp)
                                            .weight(1f),
                                        maxLines = 1,
                                        text = item.title,
                                        font = item.titleFontToken
                                            ?: fontsLocal.current.body.bodyM,
                                        color = item.titleColorToken
                                            ?: solidColorsLocal.current.content.content1
                                    )
                                }

                                // The subtitle row appears only when the item has a subtitle. It
                                // can wrap to two lines and always uses the theme's bodyLinkS font
                                // and content2 colour, never the item's tokens.
                                item.subtitle?.let { subtitle ->
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Text(
                                            modifier = Modifier
                                                .width(0.dp)
                                                .weight(1f),
                                            maxLines = 2,
                                            text = subtitle,
                                            font = fontsLocal.current.bodyLink.bodyLinkS,
                                            color = solidColorsLocal.current.content.content2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion
}
