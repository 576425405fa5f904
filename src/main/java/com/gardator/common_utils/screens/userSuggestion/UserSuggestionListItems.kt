/*
 * Keeps ready-made composable lambdas for a suggestion list: three placeholder items, a fixed-size
 * card that wraps a centred message, and a column laid out for a contact-permission prompt. Each
 * item lambda has a LazyItemScope receiver, so it can be passed straight to a lazy list's item
 * call.
 */
package com.gardator.common_utils.screens.userSuggestion

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.R
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24

/**
 * The three shimmer lambdas have identical bodies, each drawing SuggestionShimmer with its default
 * modifier.
 */
val firstShimmerItem: @Composable LazyItemScope.() -> Unit = {
    SuggestionShimmer()
}
val secondShimmerItem: @Composable LazyItemScope.() -> Unit = {
    SuggestionShimmer()
}
val thirdShimmerItem: @Composable LazyItemScope.() -> Unit = {
    SuggestionShimmer()
}
/**
 * The Box centres the text, and the 16 dp side padding keeps it off the card edges. Colour and
 * font come from the current theme locals.
 */
val suggestionCardContent: @Composable () -> Unit = {
    Box(
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.user_suggestion_card_message)
            , modifier = Modifier
                .padding(horizontal = space16)
            , font = fontsLocal
                .current
                .body
                .bodyM
            , color = solidColorsLocal
                .current
                .content
                .content2
            , textAlign = TextAlign.Center
        )
    }
}
/**
 * Uses the same 152 by 186 dp size as the suggestion cards in the fragment file, with
 * suggestionCardContent as its body.
 */
val suggestionCardItem: @Composable LazyItemScope.() -> Unit = {
    card(
        modifier = Modifier
            .height(186.dp)
            .width(152.dp)
    ) {
        suggestionCardContent()
    }
}

/**
 * The top padding and the spacing between children are both 24 dp, and children are centred
 * horizontally.
 */
val contactsPermissionContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(
                top = space24
            )
        , verticalArrangement = Arrangement.spacedBy(space24)
        , horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = com.synedor.R.drawable.ic_add_contact)
            , contentDescription = "addContactPermission"
            , modifier = Modifier
                .size(54.dp)
        )
        Text(
            text = stringResource(id = R.string.user_suggestion_add_contacts_message)
            , modifier = Modifier
                .padding(horizontal = space16)
            , font = fontsLocal
                .current
                .body
                .bodyM
            , textAlign = TextAlign.Center
        )
        // The weighted spacer, last in the column, takes whatever height is left below the text
        // when the column's height is bounded.
        Spacer(modifier = Modifier.weight(1f))
    }
}
