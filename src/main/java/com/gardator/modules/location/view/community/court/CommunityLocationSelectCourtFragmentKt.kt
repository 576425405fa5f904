/*
 * Draws the court-selection screen from the observed view state: a navigation bar, a chip picker
 * of courts and, when allowed, an add-court button. Every user choice finishes the hosting
 * activity and then dispatches a view action, so the result is handled outside this screen.
 */
package com.gardator.modules.location.view.community.court

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LiveData
import com.gardator.modules.location.R
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.HorizontalChipPicker
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.utils.getString

@SuppressLint("LocalContextConfigurationRead")
@Composable
internal fun LiveData<CommunityLocationSelectCourtViewState>.showContent(
    dispatcher: (CommunityLocationSelectCourtViewAction) -> Unit
) {
    // Null until the LiveData emits a value, and nothing below is composed until then.
    val viewState by observeAsState()
    // Null when the context is not itself an Activity; the finish calls then do nothing, but
    // actions are still dispatched.
    val activity = LocalContext.current as? Activity
    viewState?.also { state ->
        Column(
            modifier = Modifier.padding(horizontal = space16, vertical = space32)
        ) {
            navigationBarCustomView(
                title = getString(R.string.w),
                doneText = if (state.showAddCourt)
                    getString(R.string.v)
                else
                    null,
                iconRes = com.synedor.R.drawable.O2,
                callback = {
                    activity?.finish()
                },
            )
            // Every element comes from state.courts, so the selected item is cast back to
            // CommunityLocationSelectCourtItem.
            HorizontalChipPicker(
                modifier = Modifier.padding(vertical = space24),
                elements = state.courts,
                onSelected = { item ->
                    // The screen is closed first; the action is dispatched even without an activity
                    activity?.finish()
                    dispatcher(CommunityLocationSelectCourtViewAction.didSelectCourt(item as CommunityLocationSelectCourtItem))
                }
            )
            if (state.showAddCourt) {
                GardatorButton(
                    text = "Add another court",
                    style = ButtonStyle.NavySecondary,
                    onClick = {
                        activity?.finish()
                        dispatcher(CommunityLocationSelectCourtViewAction.addCourt)
                    }
                )
            }
        }
    }
}
