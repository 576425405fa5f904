package com.synedor.core

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.gardator.foundation.extension.excludingElement
import com.synedor.R
import com.synedor.extensions.getChildViews
import com.synedor.extensions.setHidden
import java.lang.ref.WeakReference

/**
 * Base fragment that inflates an optional layout, queues child fragments whose commit fails, and
 * forwards activity results to listeners.
 */
open class GardatorFragment : Fragment, IView {

    constructor() {
        // Arguments start as an empty Bundle, so they are non-null from construction.
        arguments = Bundle()
    }

    constructor(@LayoutRes layoutId: Int) {
        arguments = Bundle()
        this.layoutId = layoutId
    }

    /**
     * Default layout id for this fragment.
     * This is used to inflate the root view in [onCreateView].
     */
    private var layoutId: Int? = null

    /**
     * Gets or sets the boolean flag used to track whether the fragment
     * is hidden or shown.
     */
    open var isHiddenFlag: Boolean = false

    private var presentationListeners: List<IPresentationListener> = listOf()
    private var activityResultListeners: List<IActivityResultListener> = listOf()
    private val pendingChildren: MutableList<Pair<IView, Int>> = mutableListOf()

    /**
     * Gets a boolean value indicating whether the Back Button of the fragment is enabled.
     */
    open val isBackEnabled: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A recreated fragment comes back through the no-arg constructor, so the layout id is
        // restored from saved state here.
        if (savedInstanceState?.containsKey("layoutId") == true) {
            this.layoutId = savedInstanceState.getInt("layoutId")
        }

        // With no layout id, no view is created.
        return layoutId?.let { inflater.inflate(it, container, false) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        layoutId?.let { outState.putInt("layoutId", it) }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this, view)

        // Nested fragments start with their content container hidden.
        if (parentFragment != null) {
            setContentHidden(true)
        }

        setupBackButton(view)

        // Listeners hear hidden at view creation and shown in onResume.
        presentationListeners.forEach { it.onPresentationHidden(this) }
    }

    private fun setupBackButton(view: View) {
        val backButton = view.findViewById<View>(R.id.J0)
        // The click listener holds the fragment only weakly, so a tap after the fragment is
        // collected does nothing.
        val weakThis = WeakReference(this)
        backButton?.setOnClickListener { v ->
            val fragment = weakThis.get() ?: return@setOnClickListener
            val activity = fragment.activity
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Commit any children that were queued because attaching them failed in attachChild.
        pendingChildren.forEach { (child, containerId) ->
            childFragmentManager.beginTransaction()
                .add(containerId, child as Fragment)
                .commit()
        }
        // Cleared after the loop, so each queued child is committed once.
        pendingChildren.clear()

        presentationListeners.forEach { it.onPresentationShown(this) }
    }

    override fun addPresentationListener(listener: IPresentationListener) {
        // Duplicate presentation listeners are ignored.
        if (!presentationListeners.contains(listener)) {
            presentationListeners += listener
        }
    }

    fun addActivityResultListener(listener: IActivityResultListener) {
        // Not deduplicated: a listener added twice receives each result twice.
        activityResultListeners += listener
    }

    fun removeActivityResultListener(listener: IActivityResultListener) {
        activityResultListeners = activityResultListeners.excludingElement(listener).toList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListeners.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun setContentHidden(hidden: Boolean) {
        view?.findViewById<ViewGroup>(R.id.I0)?.setHidden(hidden)
    }

    /**
     * Attaches a child view to the container of a given id of this fragment
     * @param view the view to attach (can be a [Fragment] or [View])
     * @param container the container to attach the view
     * @param tag label to uniquely identify a fragment attached to the container
     */
    fun attachChild(view: IView, container: ViewGroup, tag: String? = null) {
        // Queued fragments count as attached, so a queued child is never queued again.
        if (isAttached(view, container)) {
            return
        }
        // Fragment transactions need a container id, so id-less containers get a generated one.
        if (container.id == View.NO_ID)
            container.id = View.generateViewId()
        if (view is Fragment) {
            try {
                val existingFragment = if (tag == null) {
                    // Without a tag, any child fragment of the same class counts as existing, and
                    // replace then removes every fragment in this container.
                    childFragmentManager.fragments.find { it.javaClass == view.javaClass }
                } else {
                    childFragmentManager.findFragmentByTag(tag)
                }
                if (existingFragment != null) {
                    childFragmentManager.beginTransaction()
                        .replace(container.id, view, tag)
                        .commit()
                } else {
                    childFragmentManager.beginTransaction()
                        .add(container.id, view, tag)
                        .commit()
                }
            } catch (e: IllegalStateException) {
                // Queue the child so that it is committed in onResume.
                pendingChildren += Pair(view as IView, container.id)
                // Commit throws IllegalStateException after state is saved. When resumed, a retry
                // is also posted.
                if (isResumed) {
                    // Already resumed: retry on the main thread
                    Handler(Looper.getMainLooper()).post {
                        // If detachChild or onResume already removed the entry, the retry is
                        // dropped.
                        val pending = pendingChildren.find { pair -> pair.first == view }
                            ?: return@post
                        // Removed before retrying, otherwise isAttached would see the entry and
                        // return early.
                        pendingChildren.remove(pending)
                        attachChild(view, container, tag)
                    }
                }
            }
        } else if (view is View) {
            // Any layout params already on the view are overwritten: full width, wrapped height.
            view.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            container.addView(view)
        } else {
            throw IllegalArgumentException("Child view attached must be a Fragment or View")
        }
    }

    /**
     * Detaches a child view from a given container
     * @param view the view to detach (can be a [Fragment] or [View])
     * @param container the container to detach this child from
     */
    fun detachChild(view: IView, container: ViewGroup) {
        // Cancels a queued attach. A fragment that was only queued then reports as not attached,
        // so nothing more is done.
        pendingChildren.find { it.first == view }?.let { pendingChildren.remove(it) }
        if (!isAttached(view, container)) {
            return
        }
        if (view is Fragment) {
            childFragmentManager.beginTransaction().remove(view).commit()
        } else if (view is View) {
            container.removeView(view)
        }
    }

    /**
     * Checks if a given view is currently attached to the given container
     */
    fun isAttached(view: IView, container: ViewGroup): Boolean {
        return if (view is Fragment) {
            // childFragmentManager throws before the fragment has a host, hence the host check.
            // The fragment check ignores the container.
            pendingChildren.any { it.first == view } ||
                (host != null && childFragmentManager.fragments.contains(view))
        } else if (view is View) {
            container.getChildViews().contains(view)
        } else {
            false
        }
    }

    open val backButton: View?
        get() = view?.findViewById<View>(R.id.J0)

    open fun setTitleText(value: String?) {
        val view = view ?: return
        val textView = view.findViewById<TextView>(R.id.K0)
        textView?.text = value
    }
}
