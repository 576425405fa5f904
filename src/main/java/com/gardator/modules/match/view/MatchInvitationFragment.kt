/*
 * Shows a match invitation, driven by its presenter through IMatchInvitationView, and sends
 * confirm taps back to the presenter's accept. onCreateView inflates through the superclass,
 * stores the binding and installs the close action on the toolbar. onViewCreated then hands the
 * grid to the team delegate and styles it. Every view accessor reads the stored binding, so none
 * may be used before onCreateView has run. After the texts and teams are filled in, the spacer's
 * bottom margin is recomputed from measured view heights.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardator.modules.match.databinding.MatchInvitationFragmentBinding
import com.gardator.modules.match.model.MatchInvitationItem
import com.gardator.modules.match.presenter.MatchInvitationPresenter
import com.gardator.modules.match.view.grid.MatchTeamGridViewDelegate
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.R
import com.synedor.components.gridview.GridView
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.components.toolbar.GardatorToolbarButton
import com.synedor.extensions.setHidden
import com.synedor.extensions.toPixels
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import com.gardator.modules.match.R as MatchR

class MatchInvitationFragment :
    PresenterFragment<MatchInvitationPresenter>(MatchR.layout.j),
    IMatchInvitationView {

    /**
     * Built once per fragment and bound to closePressed, so onCreateView only has to place it in
     * the toolbar's right actions.
     */
    private val closeButton = GardatorToolbarButton(R.drawable.S8, ::closePressed)

    /**
     * Assigning null is ignored and the last binding is kept; each non-null binding gets a confirm
     * listener that calls the presenter's accept.
     */
    private var binding: MatchInvitationFragmentBinding? = null
        set(value) {
            if (value == null) return
            field = value
            value.confirmButton.setOnClickListener { requirePresenter().accept() }
        }

    private val gridDelegate = MatchTeamGridViewDelegate()

    /**
     * Each accessor casts the binding's view to a non-null type, so calling it while binding is
     * still null throws instead of yielding null.
     */
    private val levelView: TextView
        get() = binding?.dateView as TextView

    private val locationView: TextView
        get() = binding?.matchTypeResourceView as TextView

    private val imageView: ImageView
        get() = binding?.iconMatchTypeResourceView as ImageView

    private val nameView: TextView
        get() = binding?.nameLevelView as TextView

    private val dateView: TextView
        get() = binding?.timeView as TextView

    private val shadowView: View
        get() = binding?.contentLayout as View

    private val footerView: TextView
        get() = binding?.playersTextView as TextView

    private val titleView: TextView
        get() = binding?.invitationsTextView as TextView

    private val contentView: View
        get() = binding?.invitationProgressBar as View

    private val backgroundImageView: ImageView
        get() = binding?.invitationStatusIcon as ImageView

    private val spacerView: View
        get() = binding?.invitationTopSpace as View

    private val gridView: GridView
        get() = binding?.playersLayout as GridView

    private val toolbar: GardatorToolbar
        get() = binding?.matchToolbar as GardatorToolbar

    override fun setLoading(loading: Boolean) {
        // The flag is negated so the progress view stays visible only while loading.
        contentView.setHidden(!loading)
    }

    override fun showInvitation(item: MatchInvitationItem) {
        titleView.text = Context.getFormattedString(MatchR.string.e5, item.invitationOwnerName)

        imageView.setImageResource(item.sportIcon)
        nameView.text = item.sportName
        dateView.text = item.tenantName

        locationView.text = item.tenantName
        levelView.text = item.date
        // Teams go to the delegate, which renders them into the grid it received in onViewCreated.
        gridDelegate.setTeams(item.teams)

        // Runs last because it reads the measured heights of the title and footer, and those are 0
        // before a layout pass.
        updateBottomMargin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = MatchInvitationFragmentBinding.bind(it)
            // Toolbar access goes through the binding, so this must follow the assignment above.
            toolbar.setRightActions(listOf(closeButton))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gridDelegate.setGridView(gridView)
        gridView.gridBackground = null
        gridView.showHorizontalSeparators = false
        // Receives the dimension resource id itself, not a pixel value.
        gridView.rowSpace = R.dimen.l
        shadowView.applyShadow(ShadowStyle.SMALL)
    }

    // Spacer margin: background image height minus the title and footer blocks with their paddings.
    private fun updateBottomMargin() {
        // Example with 24, 8 and 16 giving 48, 16 and 32 px, title 60 and footer 40: offset =
        // 48+60+16+40+32 = 196.
        val offset = 24.toPixels(resources) + titleView.height + 8.toPixels(resources) + footerView.height +
            16.toPixels(resources)
        // With a 400 px image: 400 − 196 − 48 = 156. The result goes negative when the text blocks
        // outgrow the image. Layout params of any other type leave the margin untouched.
        val delta = backgroundImageView.height - offset - 24.toPixels(resources)
        (spacerView.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = delta
    }

    private fun closePressed() {
        // Closing acts like a system back press, and does nothing once the fragment has no
        // activity.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
