/*
 * Renders a player figure: an avatar, a shortened name, a level badge, a payment-status line and
 * an optional action overlay, with loading and empty variants. The companion factory extensions
 * create the concrete Model types. The three public composables cast their interface arguments
 * back to those types, so callers must pass values built by these factories. Customization starts
 * from defaultCustomization and is refined through copy-based builders; it sets the avatar opacity
 * and the name color. playerContent stacks its parts in a Column inside a fixed-width Box, then
 * draws the action as a later child of that Box so it lies over the Column.
 */
package com.synedor.figma.player

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.formatDecimal
import com.synedor.R
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space4
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.emptyState
import com.synedor.figma.avatar.placeholderUserState
import com.synedor.figma.avatar.userState
import com.synedor.foundation.tokens.SolidColorToken

import java.math.BigDecimal

/**
 * Returns the status for which playerContent draws no payment line, since only Paid and Pending
 * have branches there.
 */
public fun Figma.Player.Model.PaymentStatus.Companion.nonePaymentStatus(): Figma.Player.Model.PaymentStatus =
	ModelPaymentStatus.None

public fun Figma.Player.Model.PaymentStatus.Companion.paidStatus(): Figma.Player.Model.PaymentStatus =
	ModelPaymentStatus.Paid

public fun Figma.Player.Model.PaymentStatus.Companion.pendingStatus(): Figma.Player.Model.PaymentStatus =
	ModelPaymentStatus.Pending

/**
 * With this level, playerContent draws a badge reading "-" instead of a number.
 */
public fun Figma.Player.Model.Level.Companion.noneLevel(): Figma.Player.Model.Level = ModelLevel.None

public fun Figma.Player.Model.Level.Companion.defaultLevel(value: BigDecimal): Figma.Player.Model.Level =
	ModelLevel.Default(value)

/**
 * Drawn like a default level but followed by a warning icon, so the value is still shown.
 */
public fun Figma.Player.Model.Level.Companion.outOfRangeLevel(value: BigDecimal): Figma.Player.Model.Level =
	ModelLevel.OutOfRange(value)

/**
 * The size is carried as a plain Dp and unwrapped by the public views through a cast to
 * ModelAvatarSize.
 */
public fun Figma.Player.Model.AvatarSize.Companion.smallAvatarSize(): Figma.Player.Model.AvatarSize =
	ModelAvatarSize(48.dp)

public fun Figma.Player.Model.AvatarSize.Companion.largeAvatarSize(): Figma.Player.Model.AvatarSize =
	ModelAvatarSize(56.dp)

/**
 * Each argument is cast to its Model type, so a user, level or status from any other
 * implementation throws ClassCastException here. Omitting paymentStatus gives the None status,
 * which shows no payment line.
 */
public fun Figma.Player.Model.createState(
	user: Figma.Player.Model.User,
	level: Figma.Player.Model.Level,
	paymentStatus: Figma.Player.Model.PaymentStatus = Figma.Player.Model.PaymentStatus.nonePaymentStatus()
): Figma.Player.Model.State =
	ModelState(user as ModelUser, level as ModelLevel, paymentStatus as ModelPaymentStatus)

public fun Figma.Player.Model.Action.Companion.noneAction(): Figma.Player.Model.Action = ModelAction.None

/**
 * The callback runs when the danger icon in the top-end corner is tapped.
 */
public fun Figma.Player.Model.Action.Companion.removeAction(action: () -> Unit): Figma.Player.Model.Action =
	ModelAction.Remove(action)

/**
 * The selected flag is only read when drawing; toggling it is up to the caller, who rebuilds the
 * action from the callback.
 */
public fun Figma.Player.Model.Action.Companion.selectAction(
	selected: Boolean,
	action: () -> Unit
): Figma.Player.Model.Action = ModelAction.Select(selected, action)

/**
 * The callback runs on a tap anywhere in the circular overlay drawn over the avatar.
 */
public fun Figma.Player.Model.Action.Companion.switchAction(action: () -> Unit): Figma.Player.Model.Action =
	ModelAction.Switch(action)

public fun Figma.Player.Model.User.Companion.defaultUser(
	name: String,
	imageUrl: String? = null,
	isMe: Boolean = false
): Figma.Player.Model.User = ModelUser.Default(name, imageUrl, isMe)

/**
 * Premium users get the avatar placeholder state rather than the plain user state.
 */
public fun Figma.Player.Model.User.Companion.premiumUser(
	name: String,
	imageUrl: String? = null,
	isMe: Boolean = false
): Figma.Player.Model.User = ModelUser.Premium(name, imageUrl, isMe)

/**
 * Has no image URL and no isMe flag, so an anonymous player is never shown with the "me" suffix.
 */
public fun Figma.Player.Model.User.Companion.anonymousUser(name: String): Figma.Player.Model.User =
	ModelUser.Anonymous(name)

/**
 * Fixed width shared by the loading placeholder, the empty view's avatar and the player Box, so
 * the variants line up in a row or grid.
 */
private val containerSize = 64.dp

/**
 * Starts from the class defaults; the builders below each return a changed copy, so chaining them
 * leaves the original untouched and the last theme set wins.
 */
public fun Figma.Player.defaultCustomization(): FigmaPlayerCustomization = FigmaPlayerCustomization()

/**
 * The value is applied as Modifier.alpha on the avatar only; the name, badge and action overlay
 * stay fully opaque.
 */
public fun FigmaPlayerCustomization.withAvatarOpacity(opacity: Float = 0.5f): FigmaPlayerCustomization =
	copy(avatarOpacity = opacity)

public fun FigmaPlayerCustomization.withCustomTheme(color: SolidColorToken): FigmaPlayerCustomization =
	copy(theme = FigmaPlayerCustomization.Theme.Custom(color))

public fun FigmaPlayerCustomization.withDarkTheme(): FigmaPlayerCustomization =
	copy(theme = FigmaPlayerCustomization.Theme.Dark)

public fun FigmaPlayerCustomization.withLightTheme(): FigmaPlayerCustomization =
	copy(theme = FigmaPlayerCustomization.Theme.Light)

public fun FigmaPlayerCustomization.withPartnerTheme(): FigmaPlayerCustomization =
	copy(theme = FigmaPlayerCustomization.Theme.Partner)

/**
 * To present a view that will shows the atmosphere of loading. The approach will be by using the
 * - shimmering view.
 *
 * @param modifier the modifier instance for any modification
 * @param loading whether or not a placeholder for the player's level is shown.
 * @param size the avatar size.
 */
@Composable
public fun Figma.Player.LoadingView(
	modifier: Modifier = Modifier,
	loading: Boolean = true,
	size: Figma.Player.Model.AvatarSize = Figma.Player.Model.AvatarSize.largeAvatarSize()
) {
	// The size is unwrapped to Dp here; any AvatarSize not made by the factories above fails this
	// cast.
	loadingPlaceholder(
		modifier = modifier,
		loading = loading,
		size = (size as ModelAvatarSize).dp
	)
}

/**
 * Represents the view that will shows the atmosphere of a given profile without any data an
 * anonymous user.
 *
 * @param title the title to use to represent the empty state.
 */
@Composable
public fun Figma.Player.EmptyView(
	modifier: Modifier = Modifier,
	title: String = stringResource(R.string.A),
	loading: Boolean = true,
	avatarOnly: Boolean = true,
	size: Figma.Player.Model.AvatarSize = Figma.Player.Model.AvatarSize.largeAvatarSize()
) {
	// The default title is read with stringResource, which is allowed because parameter defaults
	// of a composable are evaluated in composition.
	avatarWithTitle(
		modifier = modifier,
		title = title,
		loading = loading,
		avatarOnly = avatarOnly,
		size = (size as ModelAvatarSize).dp
	)
}

/**
 * Represents the figure of a given profile with the details. Depending on the parameters that has
 * provided and how is customized, the figure could be a player (Default, Premium or Anonymous)
 * and the client (Me). For example, this view is able:
 * - To present the user with default, premium or anonymous state
 * - To present the selectable or switchable user (with override colors)
 *
 * @param modifier the modifier instance to apply
 * @param state the player overall status. The current player's user and player's level along
 * with the payment status.
 * @param action the action to display.
 * @param loading whether or not the player's level is shown under the name.
 * @param avatarOnly whether or not the player's payment status is shown under the name.
 * @param size the figure size that is `LARGE` by default.
 * @param customization the component customization.
 * @param showName whether or not the player's name is shown under the avatar.
 */
@Composable
public fun Figma.Player.View(
	modifier: Modifier = Modifier,
	state: Figma.Player.Model.State,
	action: Figma.Player.Model.Action = Figma.Player.Model.Action.noneAction(),
	loading: Boolean = true,
	avatarOnly: Boolean = true,
	size: Figma.Player.Model.AvatarSize = Figma.Player.Model.AvatarSize.largeAvatarSize(),
	customization: FigmaPlayerCustomization = Figma.Player.defaultCustomization(),
	showName: Boolean = true
) {
	// All three interface arguments are cast to their Model types before rendering, which is why
	// they must come from this file's factories.
	playerContent(
		modifier = modifier,
		state = state as ModelState,
		action = action as ModelAction,
		loading = loading,
		avatarOnly = avatarOnly,
		size = (size as ModelAvatarSize).dp,
		customization = customization,
		showName = showName
	)
}

@Composable
private fun avatarWithTitle(
	modifier: Modifier,
	title: String,
	loading: Boolean,
	avatarOnly: Boolean,
	size: Dp
) {
	val typography = fontsLocal.current
	val colors = solidColorsLocal.current
	Column(
		modifier = modifier,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// Only the avatar is limited to containerSize; the Column itself takes the caller's
		// modifier unchanged.
		Figma.Avatar.avatar(
			modifier = Modifier.width(containerSize),
			state = Figma.Avatar.Model.State.emptyState(
				loading = loading
			),
			size = size
		)
		// While loading, the title is greyed with the disabled content color.
		val textColor = if (loading) colors.contentStates.disabled else colors.content.content1
		val font = typography.body.bodyM
		Text(
			title,
			modifier = Modifier.padding(vertical = 2.dp),
			font = font,
			color = textColor,
			textAlign = TextAlign.Center,
			maxLines = 1
		)

		//spacer
		if (avatarOnly) {
			// An empty Text in the detail font keeps one line of height, so an empty cell is as
			// tall as a player cell that shows a payment line.
			Text("",
				font = typography.detail.detailSHighlight,
				color = colors.content.content2
			)
		}
	}
}

@Composable
private fun levelBadge(level: String) {
	val typography = fontsLocal.current
	val colors = solidColorsLocal.current
	// RoundedCornerShape(50) rounds by 50 percent, so the badge ends are fully round whatever the
	// text width.
	Box(
		contentAlignment = Alignment.Center,
		modifier = Modifier
			.background(
				color = colors.border.border1.color,
				shape = RoundedCornerShape(50)
		)) {
		Text(
			modifier = Modifier.padding(horizontal = space4),
			text = level,
			font = typography.detail.detailS,
			color = colors.semantic.highlight
		)
	}
}

@Composable
private fun loadingPlaceholder(
	modifier: Modifier,
	loading: Boolean,
	size: Dp
) {
	Column(
		modifier = modifier.width(containerSize),
		horizontalAlignment = Alignment.CenterHorizontally) {
		// A corner radius of half the size turns the square shimmer into a circle, e.g. 56dp gives
		// 28 and 48dp gives 24.
		ShimmerView(
			modifier = Modifier.size(size),
			cornerRadius = (size.value / 2.0).toInt(),
		)

		// spacer
		Spacer(modifier = Modifier.height(2.dp))

		// Because padding follows the fixed height, the 3dp vertical padding lies inside the 21dp
		// box rather than adding to it.
		ShimmerView(
			modifier = Modifier
				.width(50.dp)
				.height(21.dp)
				.padding(vertical = 3.dp)
		)

		// The third shimmer stands in for the level badge, which playerContent also draws only
		// when loading is true.
		if (loading) {
			ShimmerView(
				modifier = Modifier
					.width(20.dp)
					.height(18.dp)
					.padding(vertical = 3.dp)
			)
		}
	}
}

/**
 * The when covers every subtype with no else branch, so adding a user subtype breaks compilation
 * here until it is handled.
 */
private val ModelUser.name: String
	get() = when (val user = this) {
		is ModelUser.Default -> user.name
		is ModelUser.Premium -> user.name
		is ModelUser.Anonymous -> user.name
	}

/**
 * Anonymous users are never the current client, whatever was passed at creation.
 */
private val ModelUser.isMe: Boolean
	get() = when (val user = this) {
		is ModelUser.Default -> user.isMe
		is ModelUser.Premium -> user.isMe
		is ModelUser.Anonymous -> false
	}

private val ModelUser.isPremium: Boolean
	get() = this is ModelUser.Premium

/**
 * Anonymous users are flagged as anonymous and carry no image URL; the other two subtypes map the
 * same way and differ only in the avatar state chosen later.
 */
private fun ModelUser.toAvatarUser(): Figma.Avatar.Model.User = when (val user = this) {
	is ModelUser.Default -> Figma.Avatar.Model.createUser(
		name = user.name,
		imageUrl = user.imageUrl
	)
	is ModelUser.Premium -> Figma.Avatar.Model.createUser(
		name = user.name,
		imageUrl = user.imageUrl
	)
	is ModelUser.Anonymous -> Figma.Avatar.Model.createUser(
		name = user.name,
		anonymous = true
	)
}

@Composable
private fun playerContent(
	modifier: Modifier,
	state: ModelState,
	action: ModelAction,
	loading: Boolean,
	avatarOnly: Boolean,
	size: Dp,
	customization: FigmaPlayerCustomization,
	showName: Boolean
) {
	val typography = fontsLocal.current
	val colors = solidColorsLocal.current
	// The fixed width bounds the name row and the overlay Boxes that fill or match this Box.
	Box(
		modifier = modifier.width(containerSize),
		contentAlignment = Alignment.TopCenter
	) {
		Column(
			modifier = Modifier.fillMaxWidth(),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// AVATAR HANDLING
			val avatarState =
				if (state.user.isPremium) Figma.Avatar.Model.State.placeholderUserState(
					state.user.toAvatarUser()
				)
				else Figma.Avatar.Model.State.userState(
					state.user.toAvatarUser()
				)

			// Opacity comes from the customization and is 1 unless withAvatarOpacity changed it.
			Figma.Avatar.avatar(
				modifier = Modifier.alpha(customization.avatarOpacity),
				state = avatarState,
				size = size
			)

			// PLAYER HANDLING
			val textColor = when (val custom = customization.theme) {
				is FigmaPlayerCustomization.Theme.Light -> colors.content.content1
				is FigmaPlayerCustomization.Theme.Dark -> colors.content.content1
				is FigmaPlayerCustomization.Theme.Partner -> colors.contentStates.disabled
				is FigmaPlayerCustomization.Theme.Custom -> custom.color
			}

			val font = typography.body.bodyM
			// The current client's name gets a localized suffix; other users, and anonymous ones
			// always, take the plain branch.
			if (showName && state.user.isMe) {
				Row(
					verticalAlignment = Alignment.CenterVertically,
					horizontalArrangement = Arrangement.spacedBy(space4, Alignment.CenterHorizontally),
					modifier = Modifier
						.fillMaxWidth()
						.padding(vertical = 2.dp)
				) {
					// The name and suffix share a 9-character budget, e.g. a 4-character suffix
					// leaves 5 characters of name. A suffix longer than 9 makes take throw on a
					// negative count.
					val me = stringResource(R.string.P)
					// the name is shortened so that it fits together with the suffix
					val name = state.user.name.take(9 - me.length)

					// A weight without fill lets the name shrink and ellipsize first, so the
					// suffix, drawn with visible overflow, is not cut off.
					Text(
						modifier = Modifier.weight(1f, fill = false),
						text = name,
						font = font,
						color = textColor,
						maxLines = 1,
						overflow = TextOverflow.Ellipsis
					)

					Text(
						text = me,
						font = font,
						color = textColor,
						maxLines = 1,
						overflow = TextOverflow.Visible
					)
				}

			} else if (showName) {
				// Capped at 10 characters before layout; the ellipsis still covers names that are
				// too wide for the 64dp cell.
				val name = state.user.name.take(10)

				Text(
					modifier = Modifier.padding(vertical = 2.dp),
					text = name,
					font = font,
					color = textColor,
					maxLines = 1,
					textAlign = TextAlign.Center,
					overflow = TextOverflow.Ellipsis,
				)
			}

			// LEVEL HANDLING
			if (loading) {
				// The level line appears only when loading is true, despite the parameter's name.
				when (val level = state.level) {
					is ModelLevel.Default -> {
						// The numeric level is turned into display text by formatDecimal before
						// being put in the pill.
						levelBadge(level.value.formatDecimal())
					}

					is ModelLevel.OutOfRange -> {
						Row(
							horizontalArrangement = Arrangement.spacedBy(space4),
							verticalAlignment = Alignment.CenterVertically
						) {
							levelBadge(level.value.formatDecimal())

							GardatorColoredIcon(
								icon = GardatorIcon.alertsWarningCircle16,
								color = colors.content.content1
							)
						}
					}

					ModelLevel.None -> {
						levelBadge("-")
					}
				}
			}

			//PLAYER STATUS HANDLING
			if (avatarOnly) {
				// Only shown when avatarOnly is true. Paid and Pending differ only in their label
				// string and share the coins icon and the 12dp top gap.
				when (state.paymentStatus) {
					ModelPaymentStatus.Paid -> {
						Column(
							modifier = Modifier.padding(top = space12),
							verticalArrangement = Arrangement.spacedBy(0.dp),
							horizontalAlignment = Alignment.CenterHorizontally
						){
							Text(
								text = stringResource(id = R.string.y),
								font = typography.detail.detailS,
								color = colors.content.content1
							)

							GardatorColoredIcon(
								icon = GardatorIcon.interfaceCoins24,
								color = colors.content.content1
							)
						}
					}

					ModelPaymentStatus.Pending -> {
						Column(
							modifier = Modifier.padding(top = space12),
							verticalArrangement = Arrangement.spacedBy(0.dp),
							horizontalAlignment = Alignment.CenterHorizontally,
						) {
							Text(
								text = stringResource(id = R.string.z),
								font = typography.detail.detailS,
								color = colors.content.content1
							)

							GardatorColoredIcon(
								icon = GardatorIcon.interfaceCoins24,
								color = colors.content.content1
							)
						}
					}

					else -> Unit
				}
			}
		}

		// ---------------------------------------------------------------------------------------------
		// ACTION HANDLING
		when (action) {
			is ModelAction.None -> Unit
			is ModelAction.Remove -> {
				// This Box is a later child of the outer Box, so the icon is drawn over the
				// avatar's top-end corner.
				Box(
					modifier = Modifier.fillMaxWidth(),
					contentAlignment = Alignment.TopEnd
				) {
					// clickable comes before padding and size, so the tap area is the full 40dp
					// (24dp icon plus 8dp on each side), not just the icon.
					GardatorColoredIcon(
						modifier = Modifier.clickable(onClick = action.action).padding(8.dp).size(24.dp),
						icon = GardatorIcon.alertsErrorFilled24,
						color = colors.semantic.danger,
						shape = ColoredBackgroundShape.circle(
							color = colors.background.background1
						)
					)
				}
			}

			is ModelAction.Select -> {
				// The same 24dp is used for the backing circle and the radio button, so the circle
				// sits exactly behind it.
				val paddintSize = 24.dp
				// This Box comes after the Column in the outer Box, so it is drawn on top of it.
				// matchParentSize makes the whole player cell toggle the selection, not just the radio
				// button.
				Box(
					modifier = Modifier.matchParentSize().clickable(onClick = action.action),
					contentAlignment = Alignment.TopEnd
				) {
					// Fills the radio button's area with the background color so it stays readable
					// over the avatar image.
					Canvas(modifier = Modifier.size(paddintSize)) {
						drawCircle(
							color = colors.background.background1.color
						)
					}

					// Both this button and the enclosing clickable Box call the same callback. The
					// selected and unselected colors are the same token, so only the fill of the
					// dot shows the state.
					RadioButton(
						modifier = Modifier.size(paddintSize),
						selected = action.selected,
						onClick = action.action,
						colors = RadioButtonDefaults.colors(
							selectedColor = colors.contentStates.disabled.color,
							unselectedColor = colors.contentStates.disabled.color,
							disabledColor = colors.content.content1.color
						)
					)
				}
			}

			is ModelAction.Switch -> {
				// Sized to the avatar and clipped to a circle, and placed by the outer Box's
				// TopCenter alignment, so it covers the avatar and its click area is that circle.
				Box(
					modifier = Modifier
						.size(size)
						.clip(CircleShape)
						.clickable(onClick = action.action),
					contentAlignment = Alignment.Center
				) {
					// A black circle at half alpha darkens the avatar under the spinning icon.
					Canvas(modifier = Modifier.size(size)) {
						drawCircle(
							color = Color.Black,
							alpha = 0.5f
						)
					}

					val infiniteTransition = rememberInfiniteTransition(
						label = "Switch animation"
					)
					// Runs from 0 to 360 degrees and restarts each cycle, so the icon turns once
					// per 2000ms without stopping while this branch is shown.
					val angle by infiniteTransition.animateFloat(
						initialValue = 0f,
						targetValue = 360f,
						animationSpec = infiniteRepeatable(
							animation = keyframes {
								durationMillis = 2000
							}
						),
						label = "Switch animation"
					)

					// The rotation is applied in graphicsLayer, which affects only drawing, so the
					// icon's layout size stays fixed while it turns.
					GardatorColoredIcon(
						modifier = Modifier.graphicsLayer { rotationZ = angle },
						icon = GardatorIcon.actionsRefresh24,
						color = colors.content.inverse
					)
				}
			}
		}
	}
}
