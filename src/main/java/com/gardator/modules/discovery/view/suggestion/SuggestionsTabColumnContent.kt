/*
 * Builds the body of the suggestions tab column. It draws a title, then the suggested-matches
 * section and the advices section when their states hold a value, then a bottom spacer. Both
 * MutableState values are read during composition, so a change to either one recomposes this body.
 * The same dispatcher goes to both sections, and each section gets change flags derived from the
 * outer dirty value. When the incoming flags show no change and the composer is skipping, nothing
 * is drawn and the earlier output is kept.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.big
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.small
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getString

internal class SuggestionsTabColumnContent(
    private val suggestedMatchesState: MutableState<SuggestionsTabSuggestedMatchesSection?>,
    private val dispatcher: Function1<SuggestionsTabViewAction, Unit>,
    private val dirty: Int,
    private val advicesState: MutableState<SuggestionsTabAdvicesSection?>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scrollToTop: ColumnScope, composer: Composer, it: Int) {
        // The body runs whenever the masked flags differ from the unchanged pattern or the
        // composer is not skipping. Either condition alone forces a full pass.
        if (it and 0b01010001 != 0b00010000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    860883621,
                    it,
                    -1,
                    "com.gardator.modules.discovery.view.suggestion.SuggestionsTabView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SuggestionsTabFragment.kt:145)"
                )
            }
            // The title text comes from a string resource and uses the header font. It has smaller
            // bottom padding than its other sides.
            Text(
                text = getString(id = com.gardator.modules.discovery.R.string.discovery_tab_name),
                modifier = Modifier.padding(
                    start = medium,
                    top = medium,
                    end = medium,
                    bottom = small
                ),
                style = fontsLocal.current.header.headerL.toTextStyle(
                    color = solidColorsLocal.current.content.content1
                )
            )
            // A null state leaves this section out entirely, with nothing drawn in its place. For
            // the flags, a dirty of 640 shifted right by 3 gives 80, and masking with 112 keeps
            // 80.
            suggestedMatchesState.value?.let {
                SuggestionsTabSuggestedMatchesSectionView(sectionItem = it, dispatcher =
                dispatcher, composer =
                composer, dirty = dirty shr 3 and 0b01110000)
            }
            // The advices section takes the same shifted and masked flags, with 8 also set. In the
            // example above, that turns 80 into 88.
            advicesState.value?.let {
                SuggestionsTabAdvicesSectionView(advicesSection = it, dispatcher = dispatcher,
                composer = composer, dirty = dirty shr 3 and 0b01110000 or 8)
            }
            // A spacer twice the big spacing ends the column with extra room below the last
            // section.
            Spacer(modifier = Modifier.height(big * 2))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // In this branch, neither section state is read, so changes to them are not tracked
            // from this pass.
            composer.skipToGroupEnd()
        }
    }
}
