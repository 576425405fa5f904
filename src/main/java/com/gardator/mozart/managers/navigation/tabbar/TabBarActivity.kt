/*
 * Hosts one fragment at a time above a bottom navigation bar built from TabItemConfig items.
 * setTabItems stores the list and rebuilds the menu. Taps on the bar go to
 * ITabBarNavigationManager.instance, and showFragment swaps the hosted fragment. During a swap,
 * the outgoing fragment's state is saved by class name and restored into an incoming fragment of
 * the same class. selectedIndex drives the checked menu item and survives recreation through the
 * saved bundle. A commit that throws IllegalStateException is kept as pending and retried in
 * onResume.
 */
package com.gardator.mozart.managers.navigation.tabbar

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.logger.Log
import com.gardator.mozart.architecture.environment.ActivityEnvironmentContainer
import com.gardator.mozart.architecture.environment.findScrollEvents
import com.gardator.mozart.architecture.environment.setScrollEvents
import com.gardator.mozart.databinding.TabBarActivityBinding
import com.gardator.mozart.managers.navigation.utils.IFragmentContainer
import com.synedor.R
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.core.GardatorFragment
import com.synedor.extensions.getChildViews
import com.synedor.extensions.dpToPx
import com.synedor.extensions.removeFromParent
import com.synedor.extensions.setHidden
import com.synedor.scroll.ScrollEvents
import com.synedor.scroll.ScrollEventsOwner
import com.synedor.transitions.SyneDorActivity
import com.synedor.utils.Context

open class TabBarActivity : SyneDorActivity(), IFragmentContainer, ScrollEventsOwner {

    /**
     * Null means no tabs. Every element is cast to TabItemConfig in rebuildMenu.
     */
    private var tabItems: List<*>? = null

    private var binding: TabBarActivityBinding? = null

    private val badges = mutableListOf<Badge>()

    /**
     * Keyed by fragment class name, so tabs using the same fragment class share one slot, and the
     * latest save wins.
     */
    private val savedFragmentStates = mutableMapOf<String, Fragment.SavedState?>()

    var currentFragment: Fragment? = null
        private set

    private var pendingFragment: Fragment? = null

    private fun updateNavigationAlpha() {
        binding?.let { binding ->
            val alpha = tabItems?.let { if (it.isNotEmpty()) 1.0f else 0.0f } ?: 0.0f
            binding.bottomNavigationView.alpha = alpha
        }
    }

    private fun rebuildMenu() {
        updateNavigationAlpha()
        // The menu is cleared before items are added, so repeated rebuilds do not duplicate items.
        val size = binding?.bottomNavigationView?.menu?.size() ?: 0
        if (size > 0) {
            binding?.bottomNavigationView?.menu?.clear()
        }
        tabItems?.let { tabItems ->
            tabItems.forEachIndexed { index, item ->
                item as TabItemConfig
                // Every item gets id 0 and order equal to its list position. The selection
                // listener in onCreate uses item.order to index manager.tabItems.
                val menuItem = binding?.bottomNavigationView?.menu?.add(0, 0, index, item.title?.let { getString(it) })
                // With selectedIndex 2, only the third item starts checked. This runs before the
                // clamp below.
                menuItem?.isChecked = (index == selectedIndex)

                val selectedIcon = item.selectedIcon
                if (selectedIcon != null) {
                    // The first matching state wins, so the selected entry must come before the
                    // empty catch-all set. Clearing the tint list affects the whole bar, not just
                    // this item.
                    menuItem?.icon = StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_selected), Context.getDrawableCompat(selectedIcon))
                        addState(intArrayOf(), Context.getDrawableCompat(item.icon))
                    }
                    binding?.bottomNavigationView?.itemIconTintList = null
                } else {
                    menuItem?.setIcon(item.icon)
                }
            }
            // Example: selectedIndex 4 with a 3-item list resets to 0. The assignment runs the
            // setter.
            selectedIndex = if (selectedIndex < tabItems.size) selectedIndex else 0
        }
    }

    fun setBadge(position: Int, text: String?): Boolean {
        // Returns false when the item view for position does not exist.
        val bottomNavigationView = getBottomNavigationItem(position) ?: return false

        // An existing badge is reused, so repeated calls update its text instead of stacking
        // views.
        val badge = Badge.findBadge(bottomNavigationView) ?:
        Badge.addBadgeTo(bottomNavigationView).also { badges.add(it) }

        badge.setBadgeText(text ?: "")
        // The badge is hidden when text is null or getNonEmpty returns null for it.
        badge.setHidden(text?.getNonEmpty() == null)
        return true
    }

    fun setTabItems(tabItems: List<*>) {
        // An empty list resets all tab state. The current fragment is removed with
        // commitNowAllowingStateLoss, so removal runs at once, even after state has been saved.
        if (tabItems.isEmpty()) {
            this.tabItems = null
            // A copy is iterated because removeBadge removes from badges.
            val badgesCopy = badges.toList()
            for (badge in badgesCopy) {
                removeBadge(badge)
            }
            savedFragmentStates.clear()
            // tabItems is already null here, so the setter only stores 0.
            this.selectedIndex = 0
            pendingFragment = null
            currentFragment?.let {
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
            }
            currentFragment = null
        } else {
            this.tabItems = tabItems
        }
        // Runs in both branches. With no tabs, it only clears the menu and hides the bar.
        rebuildMenu()
        binding?.apply {
            bottomNavigationView.forceLayout()
        }
    }

    private fun removeBadge(badge: Badge) {
        badges.remove(badge)
        badge.removeFromParent()
    }

    private val bottomNavigationView get() = binding?.bottomNavigationView

    /**
     * Hides the first view with id hiddenInTabBar inside a fragment's view, if there is one.
     */
    private fun View?.hideUnwantedView() {
        this?.findViewById<View?>(R.id.hiddenInTabBar)?.let {
            it.isVisible = false
        }
    }

    private fun getBottomNavigationItem(position: Int): BottomNavigationItemView? {
        val bottomNavigationMenuView = bottomNavigationView?.let { bottomNavigationView ->
            bottomNavigationView.getChildViews().firstOrNull { it is BottomNavigationMenuView } as? BottomNavigationMenuView
        }

        // get(position) throws for positions out of range, and the catch turns that into null.
        return try {
            bottomNavigationMenuView?.get(position) as? BottomNavigationItemView
        } catch (ex: Exception) {
            null
        }
    }

    private fun saveAndRestoreFragmentState(oldFragment: Fragment?, newFragment: Fragment) {
        try {
            oldFragment?.let {
                // Only a fragment added to this activity's manager is saved, because
                // saveFragmentInstanceState requires that.
                if (it.isAdded && it.parentFragmentManager == supportFragmentManager) {
                    savedFragmentStates[it::class.java.name] = supportFragmentManager.saveFragmentInstanceState(it)
                }
            }

            savedFragmentStates[newFragment::class.java.name]?.let {
                // setInitialSavedState is only allowed before the fragment is added.
                if (!newFragment.isAdded) {
                    newFragment.setInitialSavedState(it)
                }
            }
        } catch (exception: Throwable) {
            // Any failure is only logged, and the swap goes on without restored state.
            Log.warning("TabBarActivity", "Exception saving fragment state for $oldFragment into $newFragment. Exception: $exception")
        }
    }

    override val topFragment: Fragment? get() = currentFragment

    /**
     * With tabs present, the setter checks menu item value. When a fragment is showing, it checks
     * the item right away and gives haptic feedback. Otherwise it posts the check to the main
     * looper, so it runs after the current work.
     */
    var selectedIndex: Int = 0
        set(value) {
            field = value

            // Before tabs exist, only the index is stored, and rebuildMenu uses it later.
            if (tabItems == null) {
                return
            }

            val fragment = currentFragment
            if (fragment != null) {
                bottomNavigationView?.menu?.getItem(value)?.apply {
                    isChecked = true
                }
                HapticFeedbackBehavior(fragment).performLongPressFeedback()
            } else {
                Handler(Looper.getMainLooper()).post {
                    binding?.bottomNavigationView?.menu?.getItem(value)?.apply {
                        isChecked = true
                    }
                }
            }
        }

    fun showFragment(fragment: Fragment) {
        // Must run before currentFragment is reassigned, because it needs the outgoing fragment.
        saveAndRestoreFragmentState(currentFragment, fragment)
        currentFragment = fragment
        try {
            // commit throws IllegalStateException once the activity's state has been saved. The
            // fragment is then kept in pendingFragment.
            supportFragmentManager.beginTransaction()
                .replace(com.gardator.mozart.R.id.fragmentContainer, fragment)
                .commit()
            pendingFragment = null
        } catch (ex: IllegalStateException) {
            // Retried in onResume
            pendingFragment = fragment
        }
    }

    override lateinit var scrollEvents: ScrollEvents

    override fun onBackPressed() {
        // The back button sends the task to the background instead of finishing this activity.
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null && savedFragmentStates.isNotEmpty()) {
            Log.warning("Mozart", "onCreate TabBarActivity with no savedInstance but previously saved fragment states")
        }
        savedInstanceState?.let {
            // Restored before any tabs are set, so the setter only stores the value.
            selectedIndex = it.getInt("selectedIndex")
        }

        binding = TabBarActivityBinding.inflate(layoutInflater).apply {
            // Returning false leaves the checked state to the manager, through selectedIndex.
            // Returning true lets the bar select the item itself.
            bottomNavigationView.setOnItemSelectedListener { item ->
                val manager = ITabBarNavigationManager.instance
                if (manager != null) {
                    // Assumes manager.tabItems matches the menu order built in rebuildMenu.
                    val tabItem = manager.tabItems[item.order]
                    manager.selectTab(tabItem)
                    false
                } else {
                    true
                }
            }
            bottomNavigationView.clipChildren = false

            val elevation = 30f.dpToPx()
            bottomNavigationView.elevation = elevation
        }

        // The binding is inflated before super.onCreate, and the content view is set after it.
        super.onCreate(savedInstanceState)

        // Reuses the ScrollEvents already in the environment container, or creates one and
        // registers it. This fills the lateinit scrollEvents.
        ActivityEnvironmentContainer.from(this).also {
            val scrollEvents = it.findScrollEvents() ?: ScrollEvents()
            this.scrollEvents = scrollEvents
            it.setScrollEvents(scrollEvents)
        }

        // The false flag means only fragments held directly by this activity's manager are seen.
        // Each new fragment view gets the flag set and its hiddenInTabBar view hidden.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                (f as? GardatorFragment)?.isHiddenFlag = true
                v.hideUnwantedView()
            }
        }, false)

        setContentView(binding!!.root)

        Context.setStatusBarStyle(this, Context.ToolbarStyle.CUSTOM(getColor(R.color.status_bar_background), false))
    }

    override fun onResume() {
        super.onResume()

        // Retries a commit that failed in showFragment. On success, pendingFragment is cleared.
        pendingFragment?.let {
            showFragment(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate.
        outState.putInt("selectedIndex", selectedIndex)
        super.onSaveInstanceState(outState)
    }
}
