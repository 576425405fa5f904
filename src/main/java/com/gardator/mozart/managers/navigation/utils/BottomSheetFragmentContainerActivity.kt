/*
 * Shows the hosted fragment in a bottom sheet over a backdrop. A back press or a tap on the
 * backdrop first hides the sheet. The hidden-state callback then calls onBackPressed again, and
 * this time it falls through to the normal back handling. The callback is added in onStart and
 * removed in onDestroy.
 */
package com.gardator.mozart.managers.navigation.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gardator.mozart.R

internal class BottomSheetFragmentContainerActivity : FragmentContainerActivity() {
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) { }
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                onBackPressed()
            }
        }
    }

    private fun expandSheet() {
        // Does nothing if the layout has no bottom sheet.
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onBackdropClicked(view: View) {
        onBackPressed()
    }

    val backdropView: View
        get() = findViewById(R.id.backdrop)

    /**
     * The behavior is looked up on every access. It is null when the current layout has no
     * bottomSheet view.
     */
    val sheetBehavior: BottomSheetBehavior<*>?
        get() {
            val bottomSheet = findViewById<ViewGroup>(R.id.bottomSheet)
            if (bottomSheet != null) {
                return BottomSheetBehavior.from(bottomSheet)
            }

            return null
        }
    val sheetView: View
        get() = findViewById(R.id.bottomSheet)

    override fun onBackPressed() {
        // The first back press only hides the sheet. The second one, coming from the STATE_HIDDEN
        // callback, reaches super.
        if (sheetBehavior != null && sheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        sheetBehavior?.removeBottomSheetCallback(sheetCallback)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The sheet expands 100 ms after every resume, not right away.
        Handler(Looper.getMainLooper()).postDelayed({ expandSheet() }, 100)
    }

    override fun onStart() {
        super.onStart()
        sheetView.setOnClickListener(null) // Do not remove! Empty click listener is here to make sure that no down/up/click events are passed to the backdrop
        backdropView.setOnClickListener { onBackdropClicked(it) }
        sheetBehavior?.addBottomSheetCallback(sheetCallback)
    }
}
