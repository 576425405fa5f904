/*
 * Shows one sport choice on the onboarding profile as a tappable row, using an icon layout or a
 * text-only layout depending on whether the sport has an icon. The parent passes each item to
 * configure, which stores it, fills the labels, fades the row by its selected flag and then sets
 * which level control is visible through checkLevelVisibility. Row taps send the stored item to
 * onSelect, and level-control taps send it to onStartLeveling. shouldHideLevel is read only while
 * level visibility is worked out, so set it before configure.
 */
package com.gardator.modules.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.onboarding.databinding.OnboardingProfileSportViewBinding
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.hide
import com.synedor.extensions.isHidden
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.show

internal class OnboardingProfileSportView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ConfigurableView<OnboardingProfileSport> {

	companion object : ConfigurableViewProvider<OnboardingProfileSport, OnboardingProfileSportView>(
		OnboardingProfileSportView::class.java
	)

	/**
	 * The binding is created on first access, normally inside the first configure, and its click
	 * listeners are attached at that point.
	 */
	private val binding by lazy {
		OnboardingProfileSportViewBinding.bind(this).apply {
			onboardingProfileSportViewContainer.setOnClickListener { select() }
			onboardingProfileSportViewSportViewWithoutIcon.setOnClickListener { select() }

			onboardingProfileSportViewAddLevelContainer.setOnClickListener { startLeveling() }
			onboardingProfileSportViewUserLevelContainer.setOnClickListener { startLeveling() }
		}
	}

	private val sportView: View get() = binding.onboardingProfileSportViewContainer

	private val nameLabel: TextView get() = binding.onboardingProfileSportViewNameLabel

	private val iconImageView: ImageView get() = binding.onboardingProfileSportViewImage

	private val addLevelView: View get() = binding.onboardingProfileSportViewAddLevelContainer

	private val userLevelView: View get() = binding.onboardingProfileSportViewUserLevelContainer

	private val userLevelLabel: TextView get() =
            binding.onboardingProfileSportViewUserLevelLabel

	private val sportViewWithoutIcon
			: View get() = binding.onboardingProfileSportViewSportViewWithoutIcon

	private val nameLabelWithoutIcon
			: TextView get() = binding.onboardingProfileSportViewNameLabelWithoutIcon

	var onSelect: ((OnboardingProfileSport) -> Unit)? = null

	var onStartLeveling: ((OnboardingProfileSport) -> Unit)? = null

	var shouldHideLevel: Boolean = false

	var item: OnboardingProfileSport? = null

	override fun configure(item: OnboardingProfileSport) {
		// This is true on every call after the first item, so the first configure sets the alpha
		// at once and later calls animate the change.
		val hasBeenBefore = this.item != null

		// Don't update the views if it's the same item
		if (item == this.item) {
			return
		}

		this.item = item
		nameLabel.text = item.name
		iconImageView.setImage(item.icon)
		userLevelLabel.text = item.level

		// For example, a first item that is not selected gets setAlphaLevel(5), and a next item
		// that is selected then animates its alpha to 1f.
		if (hasBeenBefore) {
			sportView.animate().alpha(if (item.selected) 1f else 0.2f).start()
		} else {
			sportView.setAlphaLevel(if (item.selected) 1 else 5)
		}
		checkLevelVisibility(hasBeenBefore)

		// No-icon sport
		sportViewWithoutIcon.animate().alpha(if (item.selected) 1f else 0.2f).start()
		nameLabelWithoutIcon.text = item.name

		// Sports with an icon keep the current level visibility; otherwise it depends on the level
		val hasIcon = item.icon != null
		sportViewWithoutIcon.setHidden(hasIcon)
		sportView.setHidden(!hasIcon)

		// This runs after checkLevelVisibility, so sports with an icon keep what that call just
		// set, while text-only sports are shown or hidden from the level alone.
		addLevelView.setHidden(if (hasIcon) addLevelView.isHidden else item.level == null)
		userLevelView.setHidden(if (hasIcon) userLevelView.isHidden else item.level == null)
	}

	/**
	 * Nothing happens before an item is set. For a selected item, the add-level control shows when
	 * the level is null and the user-level control shows when it is not. An unselected item hides
	 * both.
	 */
	fun checkLevelVisibility(animated: Boolean = false) {
		this.item?.let { item ->
			if (shouldHideLevel) {
				addLevelView.hide(false, View.GONE)
				if (item.selected) {
					if (item.level == null) {
						userLevelView.hide(animated, View.GONE)
					} else {
						userLevelView.show(animated)
					}
				} else {
					userLevelView.hide(false, View.GONE)
				}
				requestLayout()
			} else {
				if (item.selected && item.level == null) {
					addLevelView.show(animated)
				} else {
					addLevelView.hide(animated, View.GONE)
				}
				if (item.selected && item.level != null) {
					userLevelView.show(animated)
				} else {
					userLevelView.hide(animated, View.GONE)
				}
			}
		}
	}

	private fun select() {
		// Taps that arrive before any configure call are ignored.
		val item = item ?: return
		onSelect?.invoke(item)
	}

	private fun startLeveling() {
		val item = item ?: return
		onStartLeveling?.invoke(item)
	}
}
