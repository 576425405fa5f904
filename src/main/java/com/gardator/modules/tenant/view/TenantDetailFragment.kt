/*
 * Renders a tenant's detail screen from presenter calls: renderState fills the texts, favorite
 * icon, image carousel and live camera indicator, showSections builds the tab strip, and
 * addSectionView swaps the view of the chosen section into sectionContainer. A collapsible header
 * follows the vertical scroll of the RecyclerView found inside the current section view:
 * scrollObserver passes offsets to updateHeaderOffset, which shrinks headerView from
 * expandedHeight down to collapsedHeight and fades collapsedView in near the bottom of that range.
 * Carousel pages come from state.images through the carousel delegate methods. The binding must
 * exist (onCreateView) before any view getter is read, and state stays null until the first
 * renderState.
 */
package com.gardator.modules.tenant.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailFragmentBinding
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.model.TenantDetailState
import com.gardator.modules.tenant.presenter.TenantDetailPresenter
import com.gardator.modules.tenant.view.cells.TenantDetailCarouselView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.carousel.GardatorCarousel
import com.synedor.components.carousel.GardatorCarouselDelegate
import com.synedor.components.image.ImageViewer
import com.synedor.components.tab.GardatorTabLayout
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.components.tooltip.GardatorTooltip
import com.synedor.core.IView
import com.synedor.extensions.ImageOptions
import com.synedor.extensions.getChildViews
import com.synedor.extensions.doWhenLaidOut
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHeight
import com.synedor.utils.Context
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class TenantDetailFragment : PresenterFragment<TenantDetailPresenter>(R.layout.tenant_detail_fragment),
    ITenantDetailView,
    GardatorCarouselDelegate {

    /**
     * Assigned in onCreateView; every view getter below reads it, so touching them earlier throws
     * an uninitialized lateinit error.
     */
    private lateinit var binding: TenantDetailFragmentBinding
    /**
     * Latest state from renderState, kept so the carousel callbacks and the image viewer can read
     * the image list later.
     */
    private var state: TenantDetailState? = null
    /**
     * List inside the current section view that drives the header; replaced on every section
     * switch and null while none has been found.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Held weakly and only used to detach the previous section view on the next switch.
     */
    private var lastView: WeakReference<IView>? = null
    /**
     * Current section; compared on each addSectionView to spot a reselection, and null only before
     * the first section, which is then shown without animation.
     */
    private var section: TenantDetailSection? = null
    private var tooltip: GardatorTooltip? = null
    /**
     * Header height in pixels at scroll offset 0; offsets are subtracted from it.
     */
    private var expandedHeight = 265.dpToPxInt()
    /**
     * Lower bound for the header height; updateHeaderOffset never sets anything smaller.
     */
    private var collapsedHeight = 124.dpToPxInt()

    override val backButton get() = binding.backButton
    private val favoriteButton: ImageButton get() = binding.filterButton
    private val shareButton get() = binding.closeButton
    private val toolbarTitleView: TextView get() = binding.footerText
    private val nameTextView: TextView get() = binding.subtitleText
    private val addressTextView: TextView get() = binding.titleText
    private val carousel: GardatorCarousel get() = binding.carouselBinding.carousel
    private val sectionContainer: ViewGroup get() = binding.overlayLayout
    private val tabLayout: GardatorTabLayout get() = binding.tabLayout
    private val collapsedView: View get() = binding.headerLayout
    private val headerView: View get() = binding.errorLayout
    private val liveTvView: View get() = binding.bottomLayout
    private val liveTvAnimationView: LottieAnimationView get() = binding.loadingView
    private val bookPrivateClassButton: Button get() = binding.actionButton
    private val actionView: View get() = binding.contentLayout

    private val hapticBehavior = HapticFeedbackBehavior()
    /**
     * Once item 0 has scrolled out of view the offset is treated as expandedHeight, which gives a
     * height of 0 that updateHeaderOffset clamps to collapsedHeight, so the header stays fully
     * collapsed. The stored list is preferred, and the list that reported the scroll is the
     * fallback.
     */
    private val scrollObserver = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = (this@TenantDetailFragment.recyclerView ?: recyclerView).layoutManager as? LinearLayoutManager
            if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() > 0) {
                updateHeaderOffset(expandedHeight)
            } else {
                val scrollOffset = (this@TenantDetailFragment.recyclerView
                    ?: recyclerView).computeVerticalScrollOffset()
                updateHeaderOffset(scrollOffset)
            }
        }
    }

    /**
     * Stores the state first so that refreshPages, which makes the carousel ask getPageCount and
     * getPageView again, sees the new image list.
     */
    override fun renderState(state: TenantDetailState) {
        this.state = state

        toolbarTitleView.text = state.name
        nameTextView.text = state.name
        addressTextView.text = state.address

        favoriteButton.setImageResource(
            if (state.isFavorite) com.synedor.R.drawable.F3 else com.synedor.R.drawable.G3
        )

        carousel.refreshPages()

        // Set on every render so that each playAnimation below loops until cancelled.
        liveTvAnimationView.repeatMode = LottieDrawable.RESTART
        liveTvAnimationView.repeatCount = LottieDrawable.INFINITE

        if (state.hasLiveCamera) {
            liveTvView.setHidden(false)
            liveTvAnimationView.playAnimation()
        } else {
            liveTvAnimationView.cancelAnimation()
            liveTvView.setHidden(true)
        }
    }

    override fun showSections(sections: List<TenantDetailSection>) {
        // More than three sections: tabs size to their content with padding 20; three or fewer
        // share the width proportionally with padding 4.
        tabLayout.itemPadding = if (sections.size > 3) 20 else 4
        tabLayout.configure(
            if (sections.size > 3) GardatorTabLayout.GardatorTabLayoutMode.wrap
            else GardatorTabLayout.GardatorTabLayoutMode.proportional,
            sections.map { it.toTabItem() },
            null,
        ) { index ->
            val section = sections[index].also {
                hapticBehavior.performLongPressFeedback()
                requirePresenter().selectSection(it)
            }
            tabLayout.scrollToItem(section.toTabItem())
        }
    }

    override fun showEmptyState() {
        bookPrivateClassButton.visibility = View.GONE
    }

    override fun showLoading() {
        bookPrivateClassButton.visibility = View.VISIBLE
    }

    override fun showTooltip(tooltip: IFeatureTooltip) {
        // The tooltip is anchored only to the "academy" tab; if that tab or its view is missing,
        // nothing is shown and the stored tooltip is left as it was.
        val tabItem = tabLayout.items.find { it.id == "academy" } ?: return
        val targetView = tabLayout.findTabView(tabItem) ?: return

        this.tooltip = GardatorTooltip.createFromFragment(this).also {
            it.bindTooltip(tooltip, GardatorTooltip.ArrowDirection.BottomRight)
        }

        this.tooltip?.showAt(targetView, false)
    }

    /**
     * Builds the binding from the view the superclass inflates from the layout given in the
     * constructor; with a null view the binding is never assigned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = TenantDetailFragmentBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbar()

        // The carousel holds this fragment only weakly as its delegate.
        carousel.delegate = WeakReference(this)
        carousel.pageControl?.setHidden(true)

        // Back is routed through the activity's back dispatcher, and only when the host is a
        // ComponentActivity.
        backButton.setOnClickListener {
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
        favoriteButton.setOnClickListener {
            onFavoriteClicked()
        }
        shareButton.setOnClickListener {
            onShareClicked()
        }
        liveTvView.setOnClickListener {
            onLiveTvClicked()
        }
        bookPrivateClassButton.setOnClickListener {
            onBookPrivateClassClicked()
        }
    }

    /**
     * Order matters: the scroll listener is removed from the old list before it is replaced, the
     * old view is detached before the new one is attached, and the new list is searched for only
     * after attaching.
     */
    override fun addSectionView(section: TenantDetailSection, view: IView) {
        if (section == this.section) {
            // Reselecting the current section scrolls its list back to the top
            recyclerView?.smoothScrollToPosition(0)
            return
        }

        val shouldAnimateSelection = this.section != null

        recyclerView?.removeOnScrollListener(scrollObserver)

        lastView?.get()?.let { detachChild(it, sectionContainer) } // Fragment detaching the last native view

        this.section = section

        tabLayout.selectItem(section.toTabItem(), shouldAnimateSelection)

        attachChild(
            view,
            sectionContainer, // Fragment attaching the next native view
        )
        lastView = WeakReference(view)

        // Looks only two levels deep: the first RecyclerView among the children of the first
        // ViewGroup child of sectionContainer. The header keeps its look across switches: with
        // collapsedView alpha 0.2 the header was mostly expanded, so the new section opens
        // expanded; with alpha 0.8 it opens collapsed.
        fun updateSectionContent(animated: Boolean) {
            recyclerView = sectionContainer.getChildViews().mapNotNullCatching { it as? ViewGroup }.firstOrNull()?.let {
                it.getChildViews().mapNotNullCatching { child -> child as? RecyclerView }.firstOrNull()
            }
            updateHeaderState(isExpanded = collapsedView.alpha < 0.5f, animated = animated)
            recyclerView?.addOnScrollListener(scrollObserver)
            updateToolbar()
        }

        ::updateSectionContent.let {
            it(shouldAnimateSelection)
            // The section's list may not be attached yet, so try again on the next main loop pass
            if (recyclerView == null) {
                val handler = Handler(Looper.getMainLooper())
                handler.post { it(shouldAnimateSelection) }
            }
        }
    }

    fun onBookPrivateClassClicked() {
        requirePresenter().openBookPrivateClass()
    }

    fun onShareClicked() {
        requirePresenter().shareTenant()
        hapticBehavior.performLongPressFeedback()
    }

    fun onLiveTvClicked() {
        requirePresenter().openLiveTv()
        hapticBehavior.performLongPressFeedback()
    }

    fun onFavoriteClicked() {
        requirePresenter().toggleFavorite()
        hapticBehavior.performLongPressFeedback()
    }

    /**
     * Does nothing without an activity, without state, or when the image's index lookup yields
     * null.
     */
    private fun openImageViewer(image: String) {
        val activity = activity ?: return
        val state = state ?: return
        val index = state.images.indexOfOrNull(image) ?: return
        ImageViewer.showImages(state.images, index, ImageOptions.OPTIMIZED_WIDTH, activity)
    }

    override fun getPageView(carousel: GardatorCarousel, index: Int): View {
        // Without a context a blank View is returned. An index past the image list gives a null
        // item with no tap callback, which covers the single page shown when there are no images.
        val context = context ?: return View(this.context)
        val state = this.state
        val image = if (state != null && state.images.size > index) state.images[index] else null

        val carouselView = TenantDetailCarouselView.createView(
            item = image,
            withLayout = R.layout.tenant_detail_carousel_view,
            withContext = context,
        )
        if (image != null) {
            carouselView.selectCallback = { openImageViewer(image) }
        }
        return carouselView
    }

    override fun getPageCount(carousel: GardatorCarousel): Int {
        // Never below one page: null state gives 1, an empty list gives max(0, 1) = 1, and four
        // images give 4.
        return max(state?.images?.size ?: return 1, 1)
    }

    /**
     * Resets the list to the top first. When collapsing, the list is scrolled back down by the
     * collapse distance once it has been laid out, so the list offset and the header height stay
     * in step.
     */
    private fun updateHeaderState(isExpanded: Boolean, animated: Boolean) {
        recyclerView?.scrollToPosition(0)

        if (isExpanded) {
            updateHeaderOffset(0)
            collapsedView.alpha = 0f
            collapsedView.visibility = View.INVISIBLE

            headerView.setHeight(expandedHeight, animated = animated)
        } else {
            recyclerView?.doWhenLaidOut(::scrollToCollapsed)

            collapsedView.alpha = 1f
            collapsedView.visibility = View.VISIBLE

            headerView.setHeight(collapsedHeight, animated = animated)
        }
    }

    /**
     * Height is expandedHeight minus the offset, floored at collapsedHeight, and collapsedView
     * fades in over the last 30dp. In dp, ignoring rounding: offset 0 gives 265, a fraction of
     * 141/30 clamped to 1, and alpha 0 (invisible); offset 120 gives 145, a fraction of 21/30 =
     * 0.7, and alpha 0.3; offset 200 gives 65, clamped to 124, and alpha 1.
     */
    private fun updateHeaderOffset(offset: Int) {
        val height = -(offset - expandedHeight)
        val clippedHeight = max(height, collapsedHeight)
        headerView.setHeight(clippedHeight, animated = false)

        val alpha = max(0f, min((clippedHeight - collapsedHeight).toFloat() / 30.dpToPxInt(), 1f))
        collapsedView.alpha = 1f - alpha
        collapsedView.visibility = if (collapsedView.alpha > 0) View.VISIBLE else View.INVISIBLE
    }

    private fun scrollToCollapsed() {
        // Scrolls by exactly the collapse distance (141dp) and sets the header for that offset,
        // which yields collapsedHeight with collapsedView fully shown.
        val scrollDistance = expandedHeight - collapsedHeight
        recyclerView?.scrollBy(0, scrollDistance)
        updateHeaderOffset(scrollDistance)
    }

    private fun updateToolbar() {
        // Skipped while the fragment has no activity; applies the transparent status bar style to
        // the action view, search layout and title.
        activity?.let {
            Context.setStatusBarStyleForViews(
                activity = it,
                style = Context.ToolbarStyle.TRANSPARENT,
                views = listOf(actionView, binding.searchLayout, toolbarTitleView),
            )
        }
    }
}
