/*
 * Shows a `DialogIntent` that has a title, a message and two actions through `NavigationManager`
 * over a running `TabBarActivity`. The test then collects every view of the latest dialog level by
 * level and checks the texts. It taps "Leave" and then "Stay", and expects that only the first
 * tap's action ran and that the dialog has closed.
 */
package com.gardator.mozart

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.gardator.foundation.idleMain
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.synedor.extensions.getChildViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogIntentTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dialogIntentShowsItsTextsAndRunsOnlyTheTappedAction() {
        val navigation = NavigationManager(app)
        // A TabBarActivity is set up before `showDialog` is called, giving the dialog a running
        // activity to appear over.
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        val tapped = mutableListOf<String>()
        val dialog = DialogIntent()
            .withTitle("Leave the match?")
            .withMessage("Your place is given to the waiting list")
            .withPositiveAction("Stay") { tapped += "stay" }
            .withNegativeAction("Leave") { tapped += "leave" }
        navigation.showDialog(dialog, DialogAnimation.standard)
        idleMain()

        val shown = ShadowDialog.getLatestDialog()
        // Starts from the decor view and builds each next level from the children of the current
        // level's ViewGroups. `takeIf` returns null once a level is empty, which ends the
        // sequence.
        val views = generateSequence(listOf(shown.window!!.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.getChildViews().orEmpty() }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        val texts = views.filterIsInstance<TextView>().map { it.text.toString() }
        assertEquals(true, texts.containsAll(listOf("Leave the match?", "Your place is given to the waiting list")))
        val buttons = views.filterIsInstance<Button>().associateBy { it.text.toString() }
        // "Leave" is tapped first; the "Stay" tap that follows comes after that, and the
        // assertions expect its action not to run and the dialog to be closed.
        buttons.getValue("Leave").performClick()
        buttons.getValue("Stay").performClick()
        idleMain()

        assertEquals(listOf("leave"), tapped)
        assertFalse(shown.isShowing)
    }
}
