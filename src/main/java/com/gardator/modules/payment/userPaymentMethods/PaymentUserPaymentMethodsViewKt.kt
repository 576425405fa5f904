/*
 * Draws the user's payment-methods screen from a LiveData of view state and sends every user event
 * back as an action through the dispatch callback. screenContent observes the state, wraps it in a
 * navigation bar and a loading view, draws each section through PaymentMethodsSectionView and
 * sectionContent, and adds an add-card item once loading has finished. Apart from the scroll
 * position, no state is kept here: the sections, loading flag and actions all come from the state.
 * Each resume dispatches loadSections so the state can be refreshed.
 */
package com.gardator.modules.payment.userPaymentMethods

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.payment.R
import com.synedor.compose.components.card
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.foundation.applySolidColor
import com.synedor.utils.Context
import com.synedor.utils.OnResume

/**
 * Draws one section: its title, a spacer, then one card per item in list order, each tied to
 * dispatch for that item's action.
 */
@Composable
private fun sectionContent(
    section: PaymentMethodsSection,
    dispatch: (PaymentUserPaymentMethodsViewAction) -> Unit
) {
    Figma.Title.View(state = Figma.Title.Model.State.simpleState(section.title))

    // Empty box used as spacing below the title
    Box(Modifier.padding(bottom = space12)) {}

    section.items.forEach { item ->
        card(Modifier.padding(horizontal = space16).padding(bottom = space16)) {
            // The ender tint follows actionIsDestructive: the danger colour when true, content1
            // when false.
            Figma.ListItem.showListItem(
                artwork = Figma.ListItem.Model.Artwork.createIconArtwork(item.icon),
                content = Figma.ListItem.Model.Content.createLabelDetailContent(item.label, item.description),
                ender = Figma.ListItem.Model.Ender.createIconEnder(
                    item.enderIcon,
                    tintColor = if (item.actionIsDestructive) solidColorsLocal.current.semantic.danger
                    else solidColorsLocal.current.content.content1
                ) { dispatch(item.action) },
                // Destructive actions only run from the ender icon
                action = { if (!item.actionIsDestructive) dispatch(item.action) }
            )
        }
    }
}

/**
 * Public wrapper over sectionContent, which screenContent calls once per section.
 */
@Composable
fun PaymentMethodsSectionView(
    section: PaymentMethodsSection, dispatch: (PaymentUserPaymentMethodsViewAction) -> Unit
) = sectionContent(section, dispatch)

@Composable
private fun screenContent(
    data: LiveData<PaymentUserPaymentMethodsViewState>,
    dispatch: (PaymentUserPaymentMethodsViewAction) -> Unit,
) {

    // Until the LiveData holds a value, observeAsState yields null and nothing is drawn; OnResume
    // sits outside this block, so the load is still requested then.
    data.observeAsState().value?.let { state ->
        GardatorNavigationBar(
            titleText = Context.getString2(R.string.user_payment_methods_title),
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp,
            content = {
                loadingView(state.loading) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .applySolidColor(solidColorsLocal.current.background.background1)
                            .verticalScroll(rememberScrollState())
                    ) {

                        Text(
                            text = Context.getString2(R.string.user_payment_methods_header),
                            modifier = Modifier.padding(horizontal = space16).padding(top = space12)
                                .padding(bottom = space12),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content2,
                        )

                        // A null sections list, as in the empty state, draws no sections but keeps
                        // the header and, when not loading, the add-card item.
                        state.sections?.forEach { section ->
                            PaymentMethodsSectionView(section, dispatch)
                        }

                        // The add-card row and bottom spacer are hidden while loading is true, so
                        // addCard cannot be dispatched during a load.
                        if (!state.loading) {
                            card(modifier = Modifier.padding(horizontal = space16)) {
                                Figma.ListItem.showListItem(
                                    artwork = Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.navigationAdd24),
                                    content = Figma.ListItem.Model.Content.createLabelContent(
                                        Context.getString2(R.string.user_payment_methods_add_card)
                                    ),
                                    action = { dispatch(PaymentUserPaymentMethodsViewAction.addCard) }
                                )
                            }
                            // Empty box used as bottom spacing
                            Box(Modifier.size(space32)) {}
                        }
                    }
                }
            }
        )
    }
    // Dispatches loadSections each time OnResume reports a resume, so the sections are requested
    // again whenever the screen resumes.
    OnResume(
        onResumed = { dispatch(PaymentUserPaymentMethodsViewAction.loadSections) }
    )
}


/**
 * Public entry point; the caller supplies the state stream and handles every dispatched action,
 * including loadSections, addCard and each item's own action.
 */
@Composable
fun PaymentUserPaymentMethodsView(
    data: LiveData<PaymentUserPaymentMethodsViewState>,
    dispatch: (PaymentUserPaymentMethodsViewAction) -> Unit
) = screenContent(data, dispatch)
