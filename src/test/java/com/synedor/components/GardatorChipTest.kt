/*
 * Robolectric tests of GardatorChip's click handling: a selectable chip flips chipSelected and its
 * text color on each click and calls onPressed every time, while a chip configured without
 * selectable keeps its text color after a click.
 */
package com.synedor.components

import com.synedor.components.chip.ChipStyle
import com.synedor.components.chip.GardatorChip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GardatorChipTest {

    @Test
    fun selectableChipTogglesItsSelectedStyle() {
        var presses = 0
        val chip = GardatorChip(RuntimeEnvironment.getApplication())
            .configure(stringLiteral = "Padel", style = ChipStyle.light, selectable = true, onPressed = { presses++ })
        // Read before any click so that the second click can be checked to restore this exact
        // color, not some fixed value.
        val unselectedColor = chip.currentTextColor
        assertEquals("Padel", chip.text.toString())
        assertFalse(chip.chipSelected)

        chip.performClick()
        assertTrue(chip.chipSelected)
        // 0xFFFFFFFF, opaque white, is a Long literal beyond Int range; toInt() wraps it to -1,
        // the form currentTextColor returns.
        assertEquals(0xFFFFFFFF.toInt(), chip.currentTextColor)

        chip.performClick()
        assertFalse(chip.chipSelected)
        assertEquals(unselectedColor, chip.currentTextColor)
        assertEquals(2, presses)
    }

    @Test
    fun nonSelectableChipKeepsItsStyle() {
        val chip = GardatorChip(RuntimeEnvironment.getApplication())
            .configure(stringLiteral = "Tenis", style = ChipStyle.light)
        val color = chip.currentTextColor
        chip.performClick()
        assertEquals(color, chip.currentTextColor)
    }
}
