/*
 * Checks that GardatorCheckbox shows the bound text with HTML stripped, toggles on a tap of either
 * its box or its description, and reports each tap once to the bound callback. Disabling it
 * disables the inner CheckBox and halves the description's alpha.
 */
package com.synedor.components

import android.widget.CheckBox
import android.widget.TextView
import com.synedor.R
import com.synedor.components.checkbox.GardatorCheckbox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GardatorCheckboxTest {

    @Test
    fun togglesReportOnceAndDisablingDimsTheDescription() {
        val toggles = mutableListOf<Boolean>()
        val box = GardatorCheckbox(RuntimeEnvironment.getApplication())
        box.bind("Accept", "Read the <b>terms</b>") { toggles += it }
        val checkBox = box.findViewById<CheckBox>(R.id.C)
        val description = box.findViewById<TextView>(R.id.D)
        assertEquals("Accept", checkBox.text.toString())
        assertEquals("Read the terms", description.text.toString())

        // The box starts unselected, so this tap on the description selects it.
        description.performClick()
        assertTrue(box.isSelected)
        checkBox.performClick()
        assertFalse(box.isSelected)
        assertEquals(listOf(true, false), toggles)

        // Setting isSelected from code doesn't call the callback: the list still holds only the
        // two taps.
        box.isSelected = true
        assertEquals(2, toggles.size)

        box.isEnabled = false
        assertFalse(checkBox.isEnabled)
        assertEquals(0.5f, description.alpha)
    }
}
