/*
 * Shows a paginated ranking list with a podium card for the top three ranks and a floating card
 * for the current user. The view methods receive state: showStatus swaps the list contents,
 * padding and scroll position, binds the user's rank and then places the floating card;
 * showRankItems fills the podium. Every scroll, and the next layout after new results, calls
 * updateFloatingView, which pins the floating card over the user's own row or at the list's top or
 * bottom edge. Taps on the list go through one gesture detector that matches the tap's raw Y
 * against the window Y of the floating card and of the attached rows. A scrolling trigger behavior
 * expands or collapses the podium, and it is disabled while each podium animation runs.
 */
package com.gardator.modules.ranking.view

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.ranking.model.RankingDetailStatus
import com.gardator.modules.ranking.model.RankingRankItem
import com.gardator.modules.ranking.presenter.RankingDetailPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.flags.getFlagIcon
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.recyclerview.headers.PaginationHeaderView
import com.synedor.extensions.animateWindowY
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getWindowY
import com.synedor.extensions.isHidden
import com.synedor.extensions.isTouchWithin
import com.synedor.extensions.onNextGlobalLayout
import com.synedor.extensions.setHeight
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setPaddingBottom
import com.synedor.extensions.setPaddingTop
import com.synedor.extensions.setWidth
import com.synedor.extensions.setWindowY
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import java.lang.ref.WeakReference

class RankingDetailFragment : PresenterFragment<RankingDetailPresenter>(R.layout.res_fragment_ranking_detail), IRankingDetailView {


    @BindView(R.id.toolbar)
    lateinit var toolbar: View

    /**
     * Shown only while the status is loading, and hidden for error and results.
     */
    @BindView(R.id.scroll)
    lateinit var loadingView: View

    @BindView(R.id.errorView)
    lateinit var errorView: View

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.joinView)
    lateinit var joinView: View

    @BindView(R.id.userContentView)
    lateinit var userContentView: View

    @BindView(R.id.userPositionLabel)
    lateinit var userPositionLabel: TextView

    @BindView(R.id.userNameLabel)
    lateinit var userNameLabel: TextView


    @BindView(R.id.userPointsLabel)
    lateinit var userPointsLabel: TextView

    @BindView(R.id.userUnitPointsLabel)
    lateinit var userUnitPointsLabel: TextView

    @BindView(R.id.subtitleViewContainer)
    lateinit var subtitleViewContainer: View

    @BindView(R.id.subtitleLabel_7f0a091f)
    lateinit var subtitleLabel: TextView

    @BindView(R.id.userPhotoImageView)
    lateinit var userPhotoImageView: ImageView

    @BindView(R.id.userCountryImageView)
    lateinit var userCountryImageView: ImageView

    @BindView(R.id.floatingView)
    lateinit var floatingView: View

    @BindView(R.id.rankingView)
    lateinit var rankingView: View

    @BindView(R.id.firstPlayerPhotoImageView)
    lateinit var firstPlayerPhotoImageView: ImageView

    @BindView(R.id.firstPlayerNameLabel)
    lateinit var firstPlayerNameLabel: TextView

    @BindView(R.id.firstPlayerPointsLabel)
    lateinit var firstPlayerPointsLabel: TextView

    @BindView(R.id.firstPlayerView)
    lateinit var firstPlayerView: View

    @BindView(R.id.firstPlayerHeightView)
    lateinit var firstPlayerHeightView: View

    @BindView(R.id.secondPlayerPhotoImageView)
    lateinit var secondPlayerPhotoImageView: ImageView

    @BindView(R.id.secondPlayerNameLabel)
    lateinit var secondPlayerNameLabel: TextView

    @BindView(R.id.secondPlayerPointsLabel)
    lateinit var secondPlayerPointsLabel: TextView

    @BindView(R.id.secondPlayerHeightView)
    lateinit var secondPlayerHeightView: View

    @BindView(R.id.secondPlayerView)
    lateinit var secondPlayerView: View

    @BindView(R.id.thirdPlayerPhotoImageView)
    lateinit var thirdPlayerPhotoImageView: ImageView

    @BindView(R.id.thirdPlayerNameLabel)
    lateinit var thirdPlayerNameLabel: TextView

    @BindView(R.id.thirdPlayerPointsLabel)
    lateinit var thirdPlayerPointsLabel: TextView

    @BindView(R.id.thirdPlayerHeightView)
    lateinit var thirdPlayerHeightView: View

    @BindView(R.id.thirdPlayerView)
    lateinit var thirdPlayerView: View

    @BindView(R.id.top3CardView)
    lateinit var top3CardView: View

    @BindView(R.id.topThreeTapToExpandView)
    lateinit var topThreeTapToExpandView: View

    /**
     * The current user's rank from the latest results, or null while loading or after an error.
     * When it goes from null to a value, showStatus makes its first centering scroll. It also
     * decides where updateFloatingView pins the floating card.
     */
    private var userRankItem: RankingRankItem? = null
    private val rankingAdapter = RecyclerViewAdapter(RankingDetailCell::class.java, R.layout.res_cell_ranking_detail)

    /**
     * Pixel margins that updateFloatingView keeps between the floating card and the list's top and
     * bottom edges.
     */
    private val floatingTopMargin = 8.dpToPxInt()
    private val floatingBottomMargin = 0.dpToPxInt()

    /**
     * The last list passed to showRankItems. The podium tap handlers search it for positions 1 to
     * 3, separately from the adapter's own items.
     */
    private var rankItems = emptyList<RankingRankItem>()
    /**
     * Its onTrigger callback expands the podium and its onRelease callback collapses it.
     * setTop3Expanded turns it off until the first player's animation ends.
     */
    private val scrollingTriggerBehavior = RankingScrollingTriggerBehavior()
    private val snapHelper = RankingSnapHelper()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Status Bar color

        activity?.let {
            Context.setStatusBarStyle(
                it,
                Context.ToolbarStyle.CUSTOM(
                    Context.getColorCompat(R.color.global_background),
                    false
                ), toolbar
            )
        }

        // Cells are made non-clickable, so taps on rows are resolved by the gesture detector set
        // up below. Each bind also reports the bound rank to the presenter.
        rankingAdapter.cellBindListener = { cell, cellItem ->
            cell.itemView.isClickable = false
            presenter.onRankVisible(cellItem.rankItem)
        }

        rankingAdapter.recyclerView = recyclerView

        // The floating card follows the scroll, so its window position is recomputed on every
        // scroll step.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateFloatingView()
            }
        })

        // The behavior gets only a weak reference, so it does not keep the list alive.
        scrollingTriggerBehavior.setRecyclerView(WeakReference(recyclerView))
        scrollingTriggerBehavior.onTrigger = { expandTopThree() }
        scrollingTriggerBehavior.onRelease = { collapseTopThree() }

        setupGestureDetector()

        top3CardView.applyShadow(ShadowStyle.MEDIUM)

        userContentView.applyShadow(ShadowStyle.MEDIUM)
        joinView.applyShadow(ShadowStyle.MEDIUM)
    }

    override fun showTitle(title: String) {
        setTitleText(title)
    }

    /**
     * Marks each item's isOnTop and isOnBottom from its neighbours' content visibility. For
     * visibility [visible, hidden, visible], the third item is on top because the second is
     * hidden. The first item is always on top and the last is always on bottom. An empty input
     * gives an empty list.
     */
    private fun toCellItems(rankItems: List<RankingRankItem>): List<RankingDetailCellItem> {
        val items = rankItems.map { RankingDetailCellItem(it) }

        items.forEachIndexed { index, item ->
            item.isOnTop = index <= 0 || !items[index - 1].isContentVisible
            item.isOnBottom = index >= items.size - 1 || !items[index + 1].isContentVisible
        }

        return items
    }

    /**
     * All single taps on the list are routed through this listener, and it reports every tap as
     * handled.
     */
    private fun setupGestureDetector() {
        val onGestureListener = object : GestureDetector.SimpleOnGestureListener() {

            private fun cellItemOf(viewHolder: RecyclerView.ViewHolder): RankingDetailCellItem? {
                return (viewHolder as? RankingDetailCell)?.currentItem
            }

            override fun onSingleTapUp(event: MotionEvent): Boolean {
                // Tap in floatingView
                val isFloatingViewTouched = floatingView.getWindowY() < event.rawY && floatingView.getWindowY() + floatingView.height > event.rawY

                // A tap inside the card never falls through to the row lying under it.
                if (isFloatingViewTouched) {
                    // While the join view shows, a tap anywhere in the card joins. Otherwise it
                    // opens the user's profile when the photo is hit or the user's own row is
                    // attached, and scrolls to the user's row in all other cases. With both views
                    // hidden, the tap is swallowed.
                    if (!joinView.isHidden()) {
                        // Join ranking
                        joinRanking()
                    } else {
                        if (!userContentView.isHidden()) {
                            val didTapTheUserItem = rankingAdapter.getAttachedHolders().mapNotNullCatching {
                                cellItemOf(it)
                            }.any {
                                it.rankItem.playerId == userRankItem?.playerId
                            }

                            // Tap in the user content
                            if (event.isTouchWithin(userPhotoImageView) || didTapTheUserItem) {
                                openUserProfile()
                            } else {
                                scrollToUserItem()
                            }
                        }
                    }

                    return true
                }

                // Tap in another item
                val holder = rankingAdapter.getAttachedHolders().firstOrNull { holder ->
                    holder.itemView.getWindowY() < event.rawY &&
                            holder.itemView.getWindowY() + holder.itemView.height > event.rawY
                }?.let {
                    (it as? RankingDetailCell)
                }

                if (holder != null) {
                    // Tap on an item
                    presenter.openUserProfile(cellItemOf(holder)?.rankItem ?: return true)
                }

                return true
            }
        }

        val gestureDetector = GestureDetectorCompat(requireContext(), onGestureListener)
        // Every touch on the list is passed to the detector.
        recyclerView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    /**
     * If the rank 1 row is attached, its profile opens directly. Otherwise scrollToItem scrolls to
     * the row, or asks the presenter to load that rank when the row is not in the adapter. Nothing
     * happens when no rank 1 was shown.
     */
    @OnClick
    internal fun openFirstPlayerProfile() {
        val item = rankItems.firstOrNull { it.position == 1 } ?: return
        val didFindIdInVisibleItems = rankingAdapter.getAttachedHolders().mapNotNullCatching {
            (it as? RankingDetailCell)?.currentItem
        }.any { listItem ->
            listItem.rankItem.position == item.position
        }

        if (didFindIdInVisibleItems) {
            presenter.openUserProfile(item, false)
        } else {
            scrollToItem(item, true)
        }
    }

    @OnClick
    internal fun openInfoUrl() {
        this.presenter.openRankingInfo()
    }

    /**
     * Same flow as openFirstPlayerProfile, for position 2.
     */
    @OnClick
    internal fun openSecondPlayerProfile() {
        val item = rankItems.firstOrNull { it.position == 2 } ?: return
        val didFindIdInVisibleItems = rankingAdapter.getAttachedHolders().mapNotNullCatching {
            (it as? RankingDetailCell)?.currentItem
        }.any { listItem ->
            listItem.rankItem.position == item.position
        }

        if (didFindIdInVisibleItems) {
            presenter.openUserProfile(item, false)
        } else {
            scrollToItem(item, true)
        }
    }

    /**
     * Same flow as openFirstPlayerProfile, for position 3.
     */
    @OnClick
    internal fun openThirdPlayerProfile() {
        val item = rankItems.firstOrNull { it.position == 3 } ?: return
        val didFindIdInVisibleItems = rankingAdapter.getAttachedHolders().mapNotNullCatching {
            (it as? RankingDetailCell)?.currentItem
        }.any { listItem ->
            listItem.rankItem.position == item.position
        }

        if (didFindIdInVisibleItems) {
            presenter.openUserProfile(item, false)
        } else {
            scrollToItem(item, true)
        }
    }

    /**
     * Does nothing while no user rank is known.
     */
    fun openUserProfile() {
        val item = userRankItem ?: return
        presenter.openUserProfile(item)
    }

    /**
     * Looks up the row by rank position among the loaded adapter items. If that rank is not
     * loaded, for example rank 500 while ranks 1 to 100 are shown, it hands the rank to the
     * presenter through onRankSelected.
     */
    private fun scrollToItem(item: RankingRankItem, animated: Boolean) {
        val firstScrollIndex = rankingAdapter.items.findFirstIndexInList { rankingItem ->
            rankingItem.position == item.position
        }
        if (firstScrollIndex != null) {
            scrollToIndex(firstScrollIndex, animated)
        } else {
            presenter.onRankSelected(item)
        }
    }

    fun scrollToUserItem() {
        val item = userRankItem ?: return
        this.scrollToItem(
            item,
            true
        )
    }

    /**
     * Compares the target with the adapter position of the first attached holder, or 0 when none
     * is attached. Targets past it are shifted by one. With a top position of 5, index 20 scrolls
     * to 21 and index 3 scrolls to 3.
     */
    override fun scrollToIndex(index: Int, animated: Boolean) {
        val topIndex = rankingAdapter.getAttachedHolders().firstOrNull()?.bindingAdapterPosition ?: 0
        val scrollPosition = if (topIndex < index) index + 1 else index

        if (animated) {
            recyclerView.smoothScrollToPosition(scrollPosition)
        } else {
            recyclerView.scrollToPosition(scrollPosition)
        }
    }

    /**
     * Builds a new footer on each call. It shows while a page is loading or more pages remain, and
     * its callback asks the presenter for the next page.
     */
    override fun setPaginationState(hasMorePages: Boolean, isLoadingPage: Boolean) {
        if (isLoadingPage || hasMorePages) {
            val footerView = PaginationFooterView(context ?: requireContext())
            footerView.setLoading(isLoadingPage)
            footerView.setLoadMoreCallback { presenter.loadNextPage() }
            rankingAdapter.footerHolder = footerView
        } else {
            rankingAdapter.footerHolder = null
        }
    }

    /**
     * The header counterpart of setPaginationState, whose callback loads the previous page.
     */
    override fun setPaginationLoading(hasMorePages: Boolean, isLoadingPage: Boolean) {
        if (isLoadingPage || hasMorePages) {
            val headerView = PaginationHeaderView(context ?: requireContext())
            headerView.setLoading(isLoadingPage)
            headerView.setLoadMoreCallback { presenter.loadPreviousPage() }
            rankingAdapter.headerHolder = headerView
        } else {
            rankingAdapter.headerHolder = null
        }
    }

    /**
     * A podium slot with no matching rank gets the placeholder photo, a "-" name and blank points.
     * A missing player name also shows "-".
     */
    override fun showRankItems(items: List<RankingRankItem>, sponsorSubtitle: String?) {
        rankItems = items

        items.firstOrNull { it.position == 1 }?.let {
            firstPlayerPhotoImageView.setImageFromUrlWithPlaceholderRes(it.playerPhoto, R.drawable.ranking_unknown_player)
            firstPlayerNameLabel.text = it.playerName?.capitalized() ?: "-"
            firstPlayerPointsLabel.text = it.points.toString()
        } ?: run {
            firstPlayerPhotoImageView.setImageFromUrlWithPlaceholderRes(null, R.drawable.ranking_unknown_player)
            firstPlayerNameLabel.text = "-"
            firstPlayerPointsLabel.text = " "
        }

        items.firstOrNull { it.position == 2 }?.let {
            secondPlayerPhotoImageView.setImageFromUrlWithPlaceholderRes(it.playerPhoto, R.drawable.ranking_unknown_player)
            secondPlayerNameLabel.text = it.playerName?.capitalized() ?: "-"
            secondPlayerPointsLabel.text = it.points.toString()
        } ?: run {
            secondPlayerPhotoImageView.setImageFromUrlWithPlaceholderRes(null, R.drawable.ranking_unknown_player)
            secondPlayerNameLabel.text = "-"
            secondPlayerPointsLabel.text = " "
        }

        items.firstOrNull { it.position == 3 }?.let {
            thirdPlayerPhotoImageView.setImageFromUrlWithPlaceholderRes(it.playerPhoto, R.drawable.ranking_unknown_player)
            thirdPlayerNameLabel.text = it.playerName?.capitalized() ?: "-"
            thirdPlayerPointsLabel.text = it.points.toString()
        } ?: run {
            thirdPlayerPhotoImageView.setImageFromUrlWithPlaceholderRes(null, R.drawable.ranking_unknown_player)
            thirdPlayerNameLabel.text = "-"
            thirdPlayerPointsLabel.text = " "
        }

        // The subtitle container is hidden when there is no sponsor subtitle.
        subtitleViewContainer.setHidden(sponsorSubtitle == null)
        subtitleLabel.text = sponsorSubtitle
    }

    /**
     * Loading and error both clear the user rank, the items and the pagination views. So the next
     * results are handled as a first load: the list scrolls to the top, or centers on the user
     * when a centered rank exists.
     */
    override fun showStatus(status: RankingDetailStatus) {
        when (status) {
            RankingDetailStatus.loading -> {
                userRankItem = null
                rankingAdapter.items = emptyList()

                loadingView.setHidden(false)
                floatingView.setHidden(true)
                errorView.setHidden(true)

                rankingAdapter.headerHolder = null
                rankingAdapter.footerHolder = null
            }
            RankingDetailStatus.error -> {
                userRankItem = null
                rankingAdapter.items = emptyList()

                loadingView.setHidden(true)
                floatingView.setHidden(true)
                errorView.setHidden(false)

                rankingAdapter.headerHolder = null
                rankingAdapter.footerHolder = null
            }
            is RankingDetailStatus.results -> {
                // The height of the first attached cell is read before the items are replaced. It
                // serves as the row height when keeping the scroll position below.
                val heightOfFirstCenteredItem = rankingAdapter.getAttachedHolders().mapNotNullCatching {
                    it as? RankingDetailCell
                }.firstOrNull()?.itemView?.height

                // These flags and the previous first rank also read the old state, so they must be
                // computed before the adapter items and userRankItem are overwritten.
                val shouldScrollToTheTop = rankingAdapter.items.isEmpty()

                val shouldScrollToCurrentUserRank = userRankItem == null && status.userRank != null

                val previousFirstRankIndex = rankingAdapter.items.firstOrNull()?.position

                val newFirstRankIndex = status.ranks.firstOrNull()?.position

                val newLastRankIndex = status.ranks.lastOrNull()?.position

                loadingView.setHidden(true)
                floatingView.setHidden(false)
                errorView.setHidden(true)

                rankingAdapter.items = toCellItems(status.ranks)
                this.userRankItem = status.userRank

                this.joinView.setHidden(!status.showJoinRanking)

                // Top padding is 16dp when the user's rank is at or after the first loaded rank,
                // and 104dp otherwise. With ranks starting at 50, a user ranked 10 gets 104dp and
                // one ranked 60 gets 16dp. No user, or no ranks, gives 104dp.
                recyclerView.setPaddingTop(
                    if (status.userRank != null && status.userRank.position >= (newFirstRankIndex ?: Int.MAX_VALUE)) 16.dpToPxInt() else 104.dpToPxInt()
                )

                // Bottom padding is 104dp only when the user ranks past the last loaded rank. For
                // ranks up to 100, a user ranked 150 gets 104dp. No user, or no ranks, gives 16dp.
                val bottomPadding = if ((status.userRank?.position ?: 0) > (newLastRankIndex ?: Int.MAX_VALUE)) {
                    104.dpToPxInt()
                } else {
                    16.dpToPxInt()
                }

                recyclerView.setPaddingBottom(bottomPadding)

                val indexOfCenteredRank = status.ranks.findFirstIndexInList {
                    it.isCenteredRank
                }

                // If there is no userRank yet and we can center on it, do it
                if (shouldScrollToCurrentUserRank && indexOfCenteredRank != null) {
                    scrollToIndex(indexOfCenteredRank, false)
                } else if (shouldScrollToTheTop) {
                    recyclerView.scrollToPosition(0)
                }
                // Keep the scroll position when the first loaded rank changes
                else {
                    // Scrolls by whole rows when the first loaded rank shifts, assuming every row
                    // has the measured height. If the previous first rank was 51, the new one is 1
                    // and rows are 80px high, the list scrolls by 50 × 80 = 4000px, so the same
                    // ranks stay on screen.
                    if (previousFirstRankIndex != null &&
                        newFirstRankIndex != null &&
                        heightOfFirstCenteredItem != null &&
                        previousFirstRankIndex != newFirstRankIndex
                    ) {
                        val diff = previousFirstRankIndex - newFirstRankIndex
                        recyclerView.scrollBy(0, (diff * heightOfFirstCenteredItem))
                    }
                }

                bindUserRank(status.userRank)

                // Reposition the floating view once the list has been laid out
                recyclerView.onNextGlobalLayout {
                    updateFloatingView()
                }
            }
        }
    }

    /**
     * The card's top bound is the list's window Y plus the top margin. Its bottom bound is the
     * list's bottom minus the card's height and the bottom margin. When the user's centered row is
     * attached, the card follows that row, clamped between the bounds. With bounds 200 and 1500, a
     * row at 100 puts the card at 200, a row at 900 at 900, and a row at 1600 at 1500.
     */
    fun updateFloatingView() {
        val userRankItem = userRankItem

        val topFloatingMargin = floatingTopMargin
        val bottomFloatingMargin = floatingBottomMargin

        val topPosition = recyclerView.getWindowY() + topFloatingMargin
        val bottomPosition = recyclerView.getWindowY() - floatingView.measuredHeight + recyclerView.measuredHeight - bottomFloatingMargin

        if (userRankItem != null) {
            val visibleItems = rankingAdapter.getAttachedHolders().mapNotNullCatching {
                (it as? RankingDetailCell)
            }

            val centeredRankHeader = visibleItems.firstOrNull {
                it.currentItem?.rankItem?.isCenteredRank == true
            }

            // Position over the centeredRank
            if (centeredRankHeader != null) {
                val rankingYPosition = centeredRankHeader.itemView.getWindowY()

                floatingView.setWindowY(
                    if (rankingYPosition > topPosition) {
                        if (rankingYPosition >= bottomPosition) bottomPosition else rankingYPosition
                    } else {
                        topPosition
                    }
                )
            }
            // On top or on bottom
            else {
                val firstVisibleHeader = visibleItems.firstOrNull()

                // True when the user ranks after the first attached row, which sends the card to
                // the bottom. With no attached rows the comparison uses Int.MAX_VALUE, so the card
                // stays at the top.
                val isBelowVisibleItems = userRankItem.position > (firstVisibleHeader?.currentItem?.rankItem?.position ?: Int.MAX_VALUE)

                // On top
                if (!isBelowVisibleItems) {
                    floatingView.setWindowY(topPosition)
                }
                // On bottom
                else {
                    floatingView.setWindowY(bottomPosition)

                    // Re-anchors the card to the bottom of the layout by clearing its top
                    // constraint. This happens only if rankingView is a ConstraintLayout.
                    with(ConstraintSet()) {
                        clone((rankingView as? ConstraintLayout))
                        clear(floatingView.id, ConstraintSet.TOP)
                        connect(floatingView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                        applyTo((rankingView as? ConstraintLayout))
                    }
                }
            }
        } else {
            floatingView.setWindowY(topPosition)

            // With no user rank, the card goes back to the top and is re-anchored below infoView.
            with(ConstraintSet()) {
                clone((rankingView as? ConstraintLayout))
                clear(floatingView.id, ConstraintSet.BOTTOM)
                connect(floatingView.id, ConstraintSet.TOP, R.id.infoView, ConstraintSet.BOTTOM, 0)
                applyTo((rankingView as? ConstraintLayout))
            }
        }
    }

    /**
     * This screen uses the present navigation animation.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.present
    }

    @OnClick
    internal fun reload() {
        presenter.refreshData()
    }

    /**
     * Expanded sets the three step views to zero height, shrinks the first player's photo from
     * 70dp to 50dp, moves the first player view to 0 instead of 16dp and shows the tap-to-expand
     * view. The trigger behavior stays off until the first player's animation ends. At the start
     * of that animation, the behavior's last scroll offset is reset to the current one.
     */
    fun setTop3Expanded(
        newValue: Boolean
    ) {
        expanded = newValue

        scrollingTriggerBehavior.enabled = false

        topThreeTapToExpandView.setHidden(!expanded)

        firstPlayerHeightView.setHeight(
            height = if (expanded) 0 else 74.dpToPxInt(),
            animated = true
        )

        secondPlayerHeightView.setHeight(
            height = if (expanded) 0 else 56.dpToPxInt(),
            animated = true
        )

        thirdPlayerHeightView.setHeight(
            height = if (expanded) 0 else 46.dpToPxInt(),
            animated = true
        )

        firstPlayerPhotoImageView.setHeight(
            height = (if (expanded) 50 else 70).dpToPxInt(),
            animated = true
        )

        firstPlayerPhotoImageView.setWidth(
            width = (if (expanded) 50 else 70).dpToPxInt(),
            animated = true
        )

        firstPlayerView.animateWindowY(
            value = (if (expanded) 0 else 16).dpToPxInt(),
            animated = true,
            onAnimationStart = {
                updateFloatingView()
                scrollingTriggerBehavior.setLastScrollOffset(recyclerView.computeVerticalScrollOffset())
            },
            onAnimationEnd = {
                scrollingTriggerBehavior.enabled = true
            }
        )
    }

    /**
     * The expandTopThree and collapseTopThree guards use this flag so the animation is not
     * restarted in the same state.
     */
    private var expanded = false

    fun expandTopThree() {
        if (expanded) return
        setTop3Expanded(true)
    }

    fun collapseTopThree() {
        if (!expanded) return
        setTop3Expanded(false)
    }

    @OnClick
    fun changeRanking() {
        presenter.openRewards()
    }

    /**
     * Hides the user card when there is no rank. Unlike the podium, the name is shown without
     * capitalization, and the flag is cleared when there is no country code.
     */
    private fun bindUserRank(userRank: RankingRankItem?) {
        if (userRank == null) {
            userContentView.setHidden(true)
        } else {
            userContentView.setHidden(false)

            userPositionLabel.text = userRank.position.toString()
            userPhotoImageView.setImageFromUrlWithPlaceholderRes(userRank.playerPhoto, R.drawable.ranking_unknown_player)
            userNameLabel.text = userRank.playerName
            userPointsLabel.text = userRank.points.toString()
            userCountryImageView.setImageResourceOrClear(userRank.countryCode?.let { Context.getFlagIcon(it) })
            userUnitPointsLabel.text = userRank.unitOfPoints
        }
    }

    /**
     * Firing release runs the onRelease callback set in onViewCreated, which calls
     * collapseTopThree.
     */
    @OnClick
    internal fun manuallyExpand() {
        scrollingTriggerBehavior.fireRelease()
    }

    /**
     * Joining is delegated to the presenter's primary action.
     */
    fun joinRanking() {
        presenter.onPrimaryAction()
    }
}
