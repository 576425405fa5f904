/*
 * Displays the home screen with a welcome title, switches the toolbar to a custom style, and
 * animates the content view in with a delay of 0.5 on first creation. onCreateView captures the
 * binding and gives the animator its content view, so onViewCreated can then style the toolbar and
 * start the animation.
 */
package com.gardator.modules.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.home.R
import com.gardator.modules.home.databinding.HomeFragmentBinding
import com.gardator.modules.home.presenter.HomePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AnimateViewContentBehavior
import com.synedor.utils.Context

class HomeFragment :

    PresenterFragment<HomePresenter>(R.layout.home_fragment),

    IHomeView {

    private var binding: HomeFragmentBinding? = null

    /**
     * Reads give the text "null" when no binding exists, because toString is called on a null
     * text.
     */
    override var welcomeTitle: String
        get() = binding?.nameLabel?.text.toString()
        set(value) {
            binding?.nameLabel?.text = value
        }

    private val animator: AnimateViewContentBehavior by lazy {
        AnimateViewContentBehavior().apply { delay = 0.5f }
    }

    val nameLabel: TextView?
        get() = binding?.nameLabel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            binding = HomeFragmentBinding.bind(view)
            animator.contentView = binding?.homeContentView
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            Context.changeToolbarStyle(
                    this,
                    Context.ToolbarStyle.CUSTOM(Context.getColor(com.synedor.R.color.darker_white), true)
            )
        }

        // Animating only when there is no saved state keeps the entry animation from replaying
        // after the fragment is recreated, such as after a rotation.
        if (savedInstanceState == null) {
            animator.animate()
        }
    }

}
