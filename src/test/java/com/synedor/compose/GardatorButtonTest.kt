/*
 * Robolectric tests that check GardatorButton through Compose semantics rather than through views.
 * render composes the content inside AppTheme in a ComponentActivity and returns the root
 * semantics node. button() walks down to the first node with a click action, and click() runs that
 * action and then drains the main looper.
 */
package com.synedor.compose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.AppTheme
import com.synedor.compose.theme.ButtonStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GardatorButtonTest {

    private fun render(content: @Composable () -> Unit): SemanticsNode {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme { content() } }
        // Runs the tasks queued on the main looper so the content is composed before its semantics
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Depth-first search of the view tree for the first view that is a RootForTest, the host
        // of the composition; the !! below fails the test if none is found.
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode
    }

    private fun SemanticsNode.button(): SemanticsNode =
        if (config.getOrNull(SemanticsActions.OnClick) != null) this else children.firstNotNullOf { runCatching { it.button() }.getOrNull() }

    private fun SemanticsNode.click() {
        config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun enabledButtonShowsItsTextAndTakesClicks() {
        var clicks = 0
        val button = render {
            GardatorButton(text = "Reservar", style = ButtonStyle.EnergyPrimary, onClick = { clicks++ })
        }.button()

        assertEquals("Reservar", button.config.getOrNull(SemanticsProperties.Text)?.joinToString())
        assertFalse(button.config.contains(SemanticsProperties.Disabled))
        button.click()
        assertEquals(1, clicks)
    }

    @Test
    fun disabledButtonIsMarkedDisabled() {
        val button = render {
            GardatorButton(text = "Pagar", style = ButtonStyle.NavyPrimary, enabled = false, onClick = {})
        }.button()
        assertEquals("Pagar", button.config.getOrNull(SemanticsProperties.Text)?.joinToString())
        assertTrue(button.config.contains(SemanticsProperties.Disabled))
    }
}
