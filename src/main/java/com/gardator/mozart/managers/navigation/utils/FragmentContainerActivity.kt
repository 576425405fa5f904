/*
 * Shows one fragment at a time in fragmentContainer under the tag "topFragment". Fragments that
 * are both Scrollable and EnvironmentProvider share the activity's ScrollEvents object. On first
 * creation the fragment comes from ActivityIntentInjector. Any exception during setup is logged
 * and the activity finishes.
 */
package com.gardator.mozart.managers.navigation.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.logger.Log
import com.gardator.mozart.R
import com.gardator.mozart.architecture.environment.ActivityEnvironmentContainer
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.architecture.environment.findScrollEvents
import com.gardator.mozart.architecture.environment.setScrollEvents
import com.synedor.core.GardatorFragment
import com.synedor.scroll.ScrollEvents
import com.synedor.scroll.ScrollEventsOwner
import com.synedor.scroll.Scrollable
import com.synedor.transitions.SyneDorActivity

internal open class FragmentContainerActivity : SyneDorActivity(), IFragmentContainer, ScrollEventsOwner {

    fun showFragment(fragment: Fragment) {
        // Only fragments that are both Scrollable and EnvironmentProvider get the shared scroll
        // events.
        toTuple2(fragment as? Scrollable, fragment as? EnvironmentProvider)?.let {
            it.second.environment.setScrollEvents(scrollEvents)
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, "topFragment")
            .commit()
    }

    override val topFragment: Fragment?
        get() = supportFragmentManager.findFragmentByTag("topFragment")
            ?: supportFragmentManager.fragments.firstOrNull()

    private var environmentContainer: ActivityEnvironmentContainer? = null
    override var scrollEvents: ScrollEvents = ScrollEvents()

    override fun onBackPressed() {
        if (isFinishing) {
            return
        }

        val topFragment = topFragment
        // A GardatorFragment with back disabled swallows the back press.
        if (topFragment is GardatorFragment && !topFragment.isBackEnabled) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // After recreation the fragment manager restores the fragments itself, so the intent
            // is consumed only once. commit() in showFragment is asynchronous, so it runs after
            // setContentView below.
            if (savedInstanceState == null) {
                ActivityIntentInjector.consumeIntent(this)
            }

            val container = ActivityEnvironmentContainer.from(this)
            // Reuses the ScrollEvents already stored in the container, so a recreated activity
            // keeps the same object.
            val events = container.findScrollEvents() ?: scrollEvents
            scrollEvents = events
            container.setScrollEvents(events)
            environmentContainer = container
            // A "layout_id" extra can replace the default layout.
            setContentView(intent.getIntExtra("layout_id", R.layout.activity_fragment_container))
        } catch (e: Exception) {
            Log.error("Mozart", "onCreate finishing activity $this because of $e")
            finish()
        }
    }

    override fun onDestroy() {
        Log.debug("Mozart", "$this onDestroy -> isFinishing = $isFinishing")
        // The environment is persisted only when the activity is destroyed without finishing, for
        // example during recreation.
        if (!isFinishing) {
            environmentContainer?.persistInMemory()
        }
        super.onDestroy()
    }
}
