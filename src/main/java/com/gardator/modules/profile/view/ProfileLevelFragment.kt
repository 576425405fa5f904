/*
 * Renders a profile's level section from the ProfileLevelState objects the presenter pushes
 * through setState, and forwards every button tap back to that presenter. setState first hides all
 * sections and stops the loading shimmer, then reveals only the section for the current state, so
 * states may arrive in any order. A loaded state fills the level text, the change across its
 * history, the line chart built by updateChartData and a confidence marker that is placed only
 * after layout.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.gardator.R
import com.gardator.modules.profile.model.ProfileLevelState
import com.gardator.modules.profile.model.ProfileLevelStateItem
import com.gardator.modules.profile.presenter.ProfileLevelPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.onLaidOut
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.startShimmer
import com.synedor.extensions.stopShimmer
import com.synedor.extensions.dpToPixel
import com.synedor.utils.Context
import com.synedor.utils.setGardatorShadow
import com.synedor.extensions.setImage
import java.math.BigDecimal

class ProfileLevelFragment : PresenterFragment<ProfileLevelPresenter>(R.layout.profile_level_fragment), IProfileLevelView {

    @BindView(R.id.profile_level_title) lateinit var titleLabel: TextView

    @BindView(R.id.profile_level_empty_view) lateinit var emptyView: View
    @BindView(R.id.profile_level_empty_action_container) lateinit var emptyActionContainerView: View

    @BindView(R.id.profile_level_loading_view) lateinit var loadingView: View

    @BindView(R.id.profile_level_value_label) lateinit var levelValueLabel: TextView
    @BindView(R.id.profile_level_diff_icon) lateinit var levelDiffIcon: ImageView
    @BindView(R.id.profile_level_diff_label) lateinit var levelDiffLabel: TextView
    @BindView(R.id.profile_level_history_amount_label) lateinit var historyAmountLabel: TextView

    @BindView(R.id.profile_level_chart_container) lateinit var chartContainerView: ViewGroup
    @BindView(R.id.profile_level_chart) lateinit var chartView: LineChart

    @BindView(R.id.profile_level_accuracy_container) lateinit var accuracyContainerView: ViewGroup
    @BindView(R.id.profile_level_accuracy_label) lateinit var accuracyLabel: TextView
    @BindView(R.id.profile_level_accuracy_marker) lateinit var accuracyMarker: View
    @BindView(R.id.profile_level_loaded_view) lateinit var loadedView: View

    /**
     * The chart is set up once per view. Only the left axis's grid lines stay visible, and the
     * extra top offset adds space above the highest point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chartView.description?.isEnabled = false
        chartView.xAxis.isEnabled = false
        chartView.axisRight.isEnabled = false
        chartView.axisLeft.setDrawAxisLine(false)
        chartView.axisLeft.gridColor = Context.getColor(R.color.black_08)
        chartView.axisLeft.setDrawLabels(false)
        chartView.legend.isEnabled = false
        chartView.extraTopOffset = 12.0f

        emptyActionContainerView.setGardatorShadow(alpha = 0.3f, radius = 20.0f, offsetY = -2)
    }

    /**
     * These click handlers only delegate and do not check the current state, so the presenter has
     * to ignore taps that do not fit it.
     */
    @OnClick(R.id.profile_level_start_levelling_button) fun startLevelling() {
        presenter.startLevelling()
    }

    @OnClick(R.id.profile_level_view_history_button) fun showHistory() {
        presenter.showHistory()
    }

    @OnClick(R.id.profile_level_chart_container) fun showChartDetail() {
        presenter.showChartDetail()
    }

    @OnClick(R.id.profile_level_accuracy_container) fun showConfidence() {
        presenter.showConfidence()
    }

    @OnClick(R.id.profile_level_info_button) fun showInfo() {
        presenter.showInfo()
    }

    private fun updateChartData(history: List<ProfileLevelStateItem>) {
        // X is the item's index, so points are evenly spaced whatever their timing. For example,
        // values 1.2, 1.5, 1.4 become (0,1.2), (1,1.5), (2,1.4). The BigDecimal value is narrowed
        // to float.
        val entries = history.mapIndexed { index, historyItem -> Entry(index.toFloat(), historyItem.value.toFloat()) }

        val dataSet = LineDataSet(entries, null).apply {
            isHighlightEnabled = false
            setDrawVerticalHighlightIndicator(false)
            setDrawIcons(false)
            color = Context.getColor(R.color.dark_aquamarine)
            setCircleColor(Context.getColor(R.color.dark_aquamarine))
            lineWidth = 2.0f
            circleRadius = 4.0f
            circleHoleRadius = 2.0f
            circleHoleColor = Context.getColor(R.color.white)
            // Value labels take historyAmountLabel's typeface, so that view must already be bound
            // when this runs.
            valueTypeface = historyAmountLabel.typeface
            valueTextColor = Context.getColor(R.color.black_40)
            valueTextSize = 12.0f
        }

        val data = LineData(dataSet)

        // This must follow the LineData construction, because yMax and yMin are computed from the
        // data set just added.
        data.setValueFormatter(ChartValueFormatter(listOf(data.yMax, data.yMin), 2))

        chartView.data = data
        chartView.invalidate()
    }

    override fun setState(state: ProfileLevelState) {
        // Every section is reset first so that only the branch below reveals one. The title is
        // shown by default and hidden again only for the disabled state.
        loadedView.setHidden(true)
        emptyView.setHidden(true)
        loadingView.stopShimmer()
        loadingView.setHidden(true)

        titleLabel.setHidden(false)

        if (state == ProfileLevelState.disabled) {
            titleLabel.setHidden(true)
        } else if (state == ProfileLevelState.loading) {
            loadingView.setHidden(false)
            loadingView.startShimmer()
        } else if (state is ProfileLevelState.empty) {
            emptyView.setHidden(false)
            // The empty-state action is offered only when the profile is the user's own.
            emptyActionContainerView.setHidden(state.isOwnProfile.not())
        } else if (state is ProfileLevelState.loaded) {
            loadedView.setHidden(false)

            levelValueLabel.text = state.level.description

            val firstLevel = state.history.firstOrNull()
            val lastLevel = state.history.lastOrNull()

            // A change needs at least two items. For example, 10.5 then 12 gives 1.5 and the up
            // icon, while 12 then 10.5 gives -1.5 and the down icon. A zero change also shows the
            // up icon.
            if (state.history.count() > 1 && firstLevel != null && lastLevel != null) {
                val diff = lastLevel.value.subtract(firstLevel.value)

                levelDiffLabel.text = diff.toPlainString()
                levelDiffIcon.setImage(if (diff >= BigDecimal.ZERO) R.drawable.ic_up else R.drawable.ic_down)
                historyAmountLabel.text = Context.getString2(R.string.profile_level_history_items, state.history.count().toString())
            } else {
                // These are cleared so that text and an icon from an earlier loaded state do not
                // linger.
                levelDiffLabel.text = null
                levelDiffIcon.setImage(null)
                historyAmountLabel.text = null
            }

            // The chart is rebuilt even for an empty or single-item history.
            updateChartData(state.history)

            val confidence = state.level.confidence
            if (confidence != null) {
                accuracyContainerView.setHidden(false)
                // The value is truncated, not rounded: 0.876 gives "87%".
                accuracyLabel.text = "${(confidence * 100f).toInt()}%"
                // INVISIBLE keeps the marker in layout, so its width is measured for the callback,
                // and it hides the stale position until the marker is placed.
                accuracyMarker.visibility = View.INVISIBLE
                // Place the marker along the accuracy bar once the container has its final width
                accuracyContainerView.onLaidOut {
                    // The usable track excludes the padding and 8dp. For example, a width of
                    // 300px, 8dp = 24px and padding of 16px on each side give 244px.
                    val accuracyContainerWidth =
                        accuracyContainerView.width - 8.dpToPixel() - accuracyContainerView.paddingLeft - accuracyContainerView.paddingRight

                    // This centres the marker on the confidence point, offset by 4dp (half of the
                    // excluded 8dp). For example, 244 × 0.5 − 20/2 + 12 = 124px for a 20px marker
                    // at 3x density.
                    accuracyMarker.setMarginStart((accuracyContainerWidth * confidence).toInt() - accuracyMarker.width / 2 + 4.dpToPixel())
                    accuracyMarker.visibility = View.VISIBLE
                }
            } else {
                // Without a confidence value the whole accuracy block is hidden, not left empty.
                accuracyContainerView.setHidden(true)
            }
        }
    }
}
