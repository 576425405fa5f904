/*
 * Tests TipDeepLinkHandler under Robolectric. The first test handles a message link and reads the
 * texts of the latest dialog to check what it showed. The second checks the links that the handler
 * refuses.
 */
package com.gardator.modules.tip

import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.foundation.idleMain
import com.gardator.modules.tip.handler.TipDeepLinkHandler
import com.gardator.modules.useTestContext
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.synedor.extensions.getChildViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * J-app-15: a message dialog opened by a tip link.
 */
@RunWith(RobolectricTestRunner::class)
class TipMessageLinkTest {

    /**
     * Walks the dialog's view tree level by level. Each level holds the children of the previous
     * level's ViewGroups, and the walk stops at the first empty level; every TextView's text is
     * collected. With no dialog shown, the result is empty.
     */
    private fun texts(): List<String> {
        val shown = ShadowDialog.getLatestDialog() ?: return emptyList()
        return generateSequence(listOf(shown.window!!.decorView)) { level ->
            level.flatMap { (it as? ViewGroup)?.getChildViews().orEmpty() }.takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<TextView>().map { it.text.toString() }.toList()
    }

    @Test
    fun theMessageLinkShowsItsTitleTextAndAction() {
        useTestContext()
        val navigation = NavigationManager(RuntimeEnvironment.getApplication())
        // The tab bar activity is started before handling; the other test checks that this link
        // needs the tab bar.
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        val handler = TipDeepLinkHandler(navigation)

        // Title, description and action come from the query and are percent-decoded, so
        // New%20courts is read as "New courts".
        val link = Uri.parse("https://gardator.test/tip/message?title=New%20courts&description=Two%20more%20courts%20open&action=Got%20it")
        assertTrue(handler.canHandle(link))
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        // Runs the pending main-thread work, so the dialog is shown before texts reads it.
        idleMain()

        assertTrue(texts().containsAll(listOf("New courts", "Two more courts open", "Got it")))
    }

    @Test
    fun aMessageLinkWithoutDescriptionIsRefused() {
        useTestContext()
        val handler = TipDeepLinkHandler(NavigationManager(RuntimeEnvironment.getApplication()))

        // A message link is refused without a description. Any path other than message is refused
        // even with both parameters, and neither case opens a dialog.
        assertFalse(handler.handle(Uri.parse("https://gardator.test/tip/message?title=Hi"), false, true))
        assertFalse(handler.handle(Uri.parse("https://gardator.test/tip/other?title=Hi&description=x"), false, true))
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(true, handler.requiresTabBar(Uri.parse("https://gardator.test/tip/message")))
    }
}
