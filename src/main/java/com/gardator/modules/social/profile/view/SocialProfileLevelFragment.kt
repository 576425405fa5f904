/*
 * Drives a profile level card that switches between loading, empty, disabled and loaded layouts
 * according to the state passed to setState. The binding exists only between onViewCreated and
 * onDestroyView, so setState and every view accessor must be called inside that window. A loaded
 * state fills in the level value, the change from the first to the last history item, a line chart
 * of the history and an accuracy bar. The accuracy bar's marker is positioned once layout is
 * known. Taps on the empty-state action and the info image are forwarded to the presenter.
 */
package com.gardator.modules.social.profile.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileLevelFragmentBinding
import com.gardator.modules.social.profile.presenter.SocialProfileLevelPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setImage
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.onLaidOut
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.startShimmer
import com.synedor.extensions.stopShimmer
import com.synedor.utils.Context
import com.synedor.utils.applyShadow

import java.math.BigDecimal
import com.gardator.modules.social.extension.presenter

class SocialProfileLevelFragment : PresenterFragment<SocialProfileLevelPresenter>(
    R.layout.social_profile_level_fragment
), ISocialProfileLevelView {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so the destroyed view hierarchy is not
     * retained.
     */
    private var _binding: SocialProfileLevelFragmentBinding? = null
        set(value) {
            field = value
        }
    /**
     * Throws if read before onViewCreated or after onDestroyView; all the accessors below go
     * through it.
     */
    private val binding get() = _binding!!

    /**
     * These are computed getters rather than stored fields, so each read resolves against the
     * current binding instead of keeping a reference to an earlier view.
     */
    private val titleLabel: TextView get() = binding.socialProfileLevelTitle
    private val loadedView: View get() = binding.socialProfileLevelLoadedView
    private val emptyView: View get() = binding.socialProfileLevelEmptyView
    private val loadingView: View get() = binding.socialProfileLevelLoadingView
    private val chartContainerView: ViewGroup get() = binding.socialProfileLevelChartContainer
    private val chartView: LineChart get() = binding.socialProfileLevelChart
    private val chartButton: View get() = binding.socialProfileLevelChartButton
    /**
     * This is the same bound view as accuracyContainer below, exposed here as a ViewGroup.
     */
    internal val accuracyContainerView: ViewGroup get() = binding.socialProfileLevelAccuracyContainer
    private val levelValueLabel: TextView get() = binding.socialProfileLevelValueLabel
    private val levelDiffLabel: TextView get() = binding.socialProfileLevelDiffLabel
    private val levelDiffIcon: ImageView get() = binding.socialProfileLevelDiffIcon
    private val historyContainer: View get() = binding.socialProfileLevelHistoryContainer
    private val historyAmountLabel: TextView get() = binding.socialProfileLevelHistoryAmountLabel
    private val accuracyContainer: View get() = binding.socialProfileLevelAccuracyContainer
    private val accuracyLabel: TextView get() = binding.socialProfileLevelAccuracyLabel
    internal val accuracyMarker: View get() = binding.socialProfileLevelAccuracyMarker
    private val emptyActionContainerView: View get() = binding.socialProfileLevelEmptyActionContainer
    private val infoImageView: ImageView get() = binding.socialProfileLevelInfoImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before the chart setup and the listeners below, since they all read
        // through binding.
        _binding = SocialProfileLevelFragmentBinding.bind(view)

        // Configure the chart.
        chartView.description?.isEnabled = false
        // Of the chart decorations, only the left axis's grid lines stay visible; the axes, the
        // axis labels, the legend and the description are turned off.
        chartView.xAxis.isEnabled = false
        chartView.axisRight.isEnabled = false
        chartView.axisLeft.setDrawAxisLine(false)
        chartView.axisLeft.gridColor = Context.getColorCompat(R.color.black_08)
        chartView.axisLeft.setDrawLabels(false)
        chartView.legend.isEnabled = false
        chartView.setExtraTopOffset(12f)

        emptyActionContainerView.applyShadow(opacity = 0.3f, radius = 20f, offsetY = -2)
        emptyActionContainerView.setOnClickListener { presenter.startLevelling() }
        infoImageView.setOnClickListener { presenter.showInfo() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected; any setState call after this
        // point throws through binding.
        _binding = null
    }

    private fun updateChartData(history: List<SocialProfileLevelStateItem>) {
        // Each item's x value is its position in the list, so points are evenly spaced whatever
        // their timing; for example, three items give x = 0, 1, 2.
        val yVals = history.mapIndexed { index, item -> Entry(index.toFloat(), item.value.toFloat()) }

        val dataSet = LineDataSet(yVals, null).apply {
            isHighlightEnabled = false
            setDrawVerticalHighlightIndicator(false)
            setDrawIcons(false)
            color = Context.getColorCompat(R.color.dark_aquamarine)
            setCircleColor(Context.getColorCompat(R.color.dark_aquamarine))
            lineWidth = 2f
            circleRadius = 4f
            circleHoleRadius = 2f
            circleHoleColor = Context.getColorCompat(R.color.white)
            // Point value labels reuse the history label's typeface so the chart text matches the
            // card.
            valueTypeface = historyAmountLabel.typeface
            valueTextColor = Context.getColorCompat(R.color.black_40)
            valueTextSize = 12f
        }

        val lineData = LineData(dataSet as ILineDataSet).apply {
            // yMax and yMin are read inside apply, so they are the bounds LineData has just
            // computed from dataSet.
            setValueFormatter(ChartValueFormatter(listOf(yMax, yMin), 2))
        }

        chartView.data = lineData
        // The chart is redrawn with the new data.
        chartView.invalidate()
    }

    override fun setState(state: SocialProfileLevelState) {

        // Every section is hidden and the shimmer stopped first, so each branch below reveals only
        // its own section and nothing from a previous state stays visible.
        loadedView.setHidden(true)
        emptyView.setHidden(true)
        loadingView.stopShimmer()
        loadingView.setHidden(true)

        titleLabel.setHidden(false)

        // The object states are compared with ==, while the data-class states are matched with is,
        // which also smart-casts state to read its fields.
        if (state == SocialProfileLevelState.disabled) {
            titleLabel.setHidden(true)
        }
        else if (state == SocialProfileLevelState.loading) {
            loadingView.setHidden(false)
            loadingView.startShimmer()
        }
        else if (state is SocialProfileLevelState.empty) {
            emptyView.setHidden(false)
            // The start-levelling action is shown only on the user's own profile.
            emptyActionContainerView.setHidden(!state.isOwnProfile)
        }
        else if (state is SocialProfileLevelState.loaded) {

            loadedView.setHidden(false)

            levelValueLabel.text = state.level.description

            val first = state.history.firstOrNull()
            val last = state.history.lastOrNull()

            // A difference needs at least two points; with zero or one item, the labels and the
            // icon are cleared instead.
            if (state.history.size > 1 && first != null && last != null) {

                // For example, a first value of 3.2 and a last of 2.7 give -0.5, shown as "-0.5"
                // with the down icon. BigDecimal's >= uses compareTo, so 0.00 still counts as up.
                val diff = last.value - first.value

                levelDiffLabel.text = diff.toPlainString()

                levelDiffIcon.setImage(
                    if (diff >= BigDecimal.ZERO) R.drawable.ic_up else R.drawable.ic_down
                )

                historyAmountLabel.text = Context.getFormattedString(
                    R.string.profile_level_history_items,
                    state.history.size.toString()
                )
            }
            else {
                levelDiffLabel.text = null
                levelDiffIcon.setImage(null)
                historyAmountLabel.text = null
            }

            // The chart is updated even when there are fewer than two items.
            updateChartData(state.history)

            val levelValue = state.level.confidence
            if (levelValue != null) {

                accuracyContainerView.setHidden(false)

                // Confidence is read as a fraction: 0.856 becomes 85.6, which is truncated to 85
                // and shown as "85%".
                accuracyLabel.text = (levelValue * 100).toInt().toString() + "%"

                // INVISIBLE keeps the marker measured, so its width is known in onLaidOut, without
                // it showing at a stale offset.
                accuracyMarker.visibility = View.INVISIBLE

                // Doing this after the view has a L-T-R-B
                accuracyContainerView.onLaidOut {

                    // This is the track the marker moves along: the container width minus its
                    // horizontal padding and a further 8dp.
                    val containerInnerWidth = accuracyContainerView.width -
                            8.dpToPixel() -
                            accuracyContainerView.paddingLeft -
                            accuracyContainerView.paddingRight

                    // The marker is centred at the confidence fraction of the track and shifted by
                    // 4dp. For example, with a 300px track, confidence 0.5, a 20px marker and 4dp
                    // at 8px: 150 - 10 + 8 = 148.
                    val position = (containerInnerWidth * levelValue).toInt() - accuracyMarker.width / 2 + 4.dpToPixel()
                    accuracyMarker.setMarginStart(position)
                    accuracyMarker.visibility = View.VISIBLE
                }
            }
            else {
                // Without a confidence value, the whole accuracy bar is hidden.
                accuracyContainerView.setHidden(true)
            }
        }
    }
}
