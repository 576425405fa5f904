/*
 * Hides the main content frame after the base tab-bar activity has built its views: after a 1000
 * ms delay on a fresh start, immediately when restored from saved state.
 */
package com.gardator.general

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.synedor.extensions.setHidden

class MainActivity : TabBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            Handler(Looper.myLooper()!!).postDelayed({
                findViewById<View>(R.id.mainContentFrameLayout)?.setHidden(true)
            }, 1000)
        } else {
            findViewById<View>(R.id.mainContentFrameLayout)?.setHidden(true)
        }
    }
}
