/*
 * Shows an optional header view at position 0, followed by one fragment page for each class in
 * childFragments. Each attached cell's holder is tracked in visibleCells. After every attach,
 * detach, adapter data change or host lifecycle event, the custom enforcer goes over every stored
 * fragment. Fragments whose item id belongs to an attached cell may reach RESUMED, and every other
 * added fragment is capped at STARTED. visibleCells must be updated before the enforcer runs,
 * because the enforcer reads it.
 */
package com.synedor.components.recyclerview.adapters

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.synedor.extensions.removeFromParentView
import kotlin.jvm.java
import kotlin.reflect.KClass

@Suppress("LeakingThis")
open class FragmentRecyclerViewAdapter(
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
    private val headerView: View? = null,
    private val childFragments: List<KClass<out Fragment>>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /*
     * Constructors
     */

    constructor(
        fragment: Fragment,
        headerView: View? = null,
        childFragments: List<KClass<out Fragment>>,
    ) : this(
        fragment.childFragmentManager,
        fragment.lifecycle,
        headerView,
        childFragments,
    )

    /*
     * Properties
     */

    override fun getItemCount(): Int = this.childFragments.count() +
            (if (this.headerView != null) 1 else 0)

    /**
     * Holders currently attached to the window. Their itemIds decide which fragments may be
     * RESUMED, so entries must be removed on detach.
     */
    val visibleCells = mutableListOf<FragmentViewHolder>()

    /*
     * Lifecycle
     */

    init {
        if (this.headerView != null) {
            // A view can have only one parent, so the header is detached here so that
            // onBindViewHolder can add it to the first cell later.
            this.headerView.removeFromParentView()
        }
    }

    /*
     * Fragments
     */

    override fun createFragment(position: Int): Fragment {
        // With a header, positions shift by one. For example, two children give itemCount 3, and
        // position 2 maps to childFragments[1].
        return if (this.headerView != null) {
            if (position == 0) {
                // An empty placeholder fragment. The header view is added into its cell's
                // container instead.
                Fragment()
            } else {
                // Reflection needs a public no-argument constructor on the class and throws if
                // there is none.
                this.childFragments[position - 1].java.newInstance()
            }
        } else {
            this.childFragments[position].java.newInstance()
        }
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Re-parenting is skipped when the header already sits in this holder's view, so rebinding
        // the same cell does no work.
        if (position == 0 && this.headerView != null && this.headerView.parent != holder.itemView) {
            // The -1 is the width argument and equals MATCH_PARENT, so the header fills the cell's
            // width and wraps its height. A non-ViewGroup item view gets no header.
            this.headerView.removeFromParentView()
            (holder.itemView as? ViewGroup)?.addView(this.headerView, -1, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /*
     * Observe scrolling or cell changes
     */

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Replaces the base enforcer with one that is tied to the RecyclerView rather than to a
        // pager.
        mFragmentMaxLifecycleEnforcer = CustomFragmentMaxLifecycleEnforcer()
        mFragmentMaxLifecycleEnforcer?.register(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: FragmentViewHolder) {
        // Added before the update runs, so this cell's fragment counts as visible in that pass.
        visibleCells.add(holder)
        super.onViewAttachedToWindow(holder)
        mFragmentMaxLifecycleEnforcer?.updateFragmentMaxLifecycle(false)
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        // Removed before the update, so this fragment is capped at STARTED in that pass.
        visibleCells.remove(holder)
        super.onViewDetachedFromWindow(holder)
        mFragmentMaxLifecycleEnforcer?.updateFragmentMaxLifecycle(false)
    }

    inner class CustomFragmentMaxLifecycleEnforcer : FragmentMaxLifecycleEnforcer() {
        private var mDataObserver: RecyclerView.AdapterDataObserver? = null
        private var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        private var mLifecycleObserver: LifecycleEventObserver? = null

        override fun register(recyclerView: RecyclerView) {
            // Custom behavior: RecyclerView instead of ViewPager2
            mDataObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateFragmentMaxLifecycle(true)
                }
            }
            registerAdapterDataObserver(mDataObserver!!)

            // Lifecycle events also update the fragments' max lifecycle
            mLifecycleObserver = LifecycleEventObserver { _, _ ->
                updateFragmentMaxLifecycle(false)
            }
            mLifecycle.addObserver(mLifecycleObserver!!)
        }

        override fun unregister(recyclerView: RecyclerView) {
            // Custom behavior: no ViewPager2 to unregister from
            mDataObserver?.let { unregisterAdapterDataObserver(it) }
            mLifecycleObserver?.let { mLifecycle.removeObserver(it) }
        }

        /**
         * Builds one transaction for all fragments and applies it synchronously.
         */
        override fun updateFragmentMaxLifecycle(dataSetChanged: Boolean) {
            // Returns without changes while the base class reports that fragment transactions must
            // wait.
            if (shouldDelayFragmentTransactions()) {
                return
            }

            if (itemCount == 0) {
                return
            }

            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()

            // Custom logic: Loop through all the items instead of only adjacent pages
            val visibleIds = visibleCells.map { it.itemId }

            // Iterates every stored fragment, keyed by item id, not only those near a current
            // page.
            for (ix in 0 until mFragments.size()) {
                val itemId: Long = mFragments.keyAt(ix)
                val fragment: Fragment? = mFragments.valueAt(ix)

                fragment?.let {
                    // setMaxLifecycle only accepts fragments that are added to this manager, so
                    // the others are skipped.
                    if (it.isAdded) {
                        if (visibleIds.contains(itemId)) {
                            fragmentTransaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
                        } else {
                            // Fragments that are not visible are capped at STARTED
                            fragmentTransaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                        }
                    }
                }
            }

            // The transaction stays empty only when no stored fragment is added, and then nothing
            // is committed.
            if(!fragmentTransaction.isEmpty) {
                fragmentTransaction.commitNow()
            }
        }
    }
}
