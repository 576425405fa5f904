/*
 * Gives static access to app resources, strings, window metrics and status-bar styling through an
 * IContextProvider that is set on the companion. Resource reads go through resolveResources, which
 * prefers the current activity's resources, then the provider's context, and uses system resources
 * while the provider is unset. Most other helpers read contextProvider directly, so they fail
 * until it is assigned. Status-bar styling maps a ToolbarStyle to window flags, a bar color and
 * top margins on the given views.
 */
package com.synedor.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ixmevel.android.sdk.Phrase
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.orElseValue
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.IContextProvider
import com.synedor.extensions.getHeightPixels
import com.synedor.extensions.getWidthPixels
import com.synedor.extensions.setMarginTop

@Suppress("unused")
class Context {

    /**
     * Three fixed styles plus CUSTOM; CUSTOM defines value equality on color and isLight, so two
     * CUSTOM instances with the same values compare equal.
     */
    sealed class ToolbarStyle {
        object TRANSPARENT : ToolbarStyle()
        object LIGHT : ToolbarStyle()
        object DARK : ToolbarStyle()
        class CUSTOM(val color: Int, val isLight: Boolean) : ToolbarStyle() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CUSTOM) return false
                if (color != other.color) return false
                return isLight == other.isLight
            }

            override fun hashCode(): Int {
                return color.hashCode() * 31 + isLight.hashCode()
            }

            override fun toString(): String {
                return "CUSTOM(color=$color, light=$isLight)"
            }
        }
    }

    companion object {

        /**
         * Must be assigned before calling helpers that read it directly, such as getAppContext or
         * getStatusBarHeight; reading it while unset throws UninitializedPropertyAccessException.
         */
        lateinit var contextProvider: IContextProvider

        private fun resolveResources(): Resources {
            // System resources hold only framework resources, so app resource ids do not resolve
            // until the provider is set; getColorCompat and getDrawableCompat share this fallback.
            if (!::contextProvider.isInitialized) return Resources.getSystem()
            val provider = contextProvider
            return provider.getActivity()?.resources
                ?: provider.getContext().resources
        }

        fun getString2(@StringRes resId: Int): String {
            return resolveResources().getString(resId)
        }

        fun getFormattedString(@StringRes resId: Int, vararg formatArgs: CharSequence): String {
            return resolveResources().getString(resId, *formatArgs)
        }

        /**
         * Looks the key up in Phrase first, then as an app string resource named by the key. An
         * exception from either lookup becomes null, and a warning is logged when the final result
         * is null. The resource lookup is an ordinary argument, so it runs even when Phrase
         * returns a value.
         */
        fun getLocalizedString(key: String): String? {
            return try {
                Phrase.getString(key)
            } catch (ignored: Exception) {
                null
            }
                .orElseValue(
                    try {
                        // getIdentifier returns 0 for an unknown name, and getString2(0) throws;
                        // the catch turns that into null, as it does when the provider is unset.
                        val resourceId = resolveResources().getIdentifier(key, "string", getAppPackageName())
                        getString2(resourceId)
                    } catch (ignored: Exception) { // No string resource with this key
                        null
                    }
                ).also { // Log missing keys
                    if (it == null) {
                        Log.warning("getString resource", "String resource not found: $key")
                    }
                }
        }

        /**
         * Uses the app context's WindowManager, else the current activity's, and returns 0 when
         * neither is available; getAppContext throws if the provider is unset.
         */
        fun getWindowWidth(): Int {
            val wm = getAppContext().getSystemService(Activity.WINDOW_SERVICE) as? WindowManager
                ?: contextProvider.getActivity()?.windowManager
                ?: return 0
            return wm.getWidthPixels()
        }

        fun getWindowHeight(): Int {
            val wm = getAppContext().getSystemService(Activity.WINDOW_SERVICE) as? WindowManager
                ?: contextProvider.getActivity()?.windowManager
                ?: return 0
            return wm.getHeightPixels()
        }

        /**
         * Reads the platform status_bar_height dimension in pixels, or returns 0 when the platform
         * does not define it.
         */
        fun getStatusBarHeight(): Int {
            val resourceId = contextProvider.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                contextProvider.getContext().resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun getColorCompat(@ColorRes colorResource: Int): Int {
            return if (::contextProvider.isInitialized) {
                ContextCompat.getColor(getAppContext(), colorResource)
            } else {
                resolveResources().getColor(colorResource, null)
            }
        }

        fun getDrawableResourceId(name: String): Int? {
            val resId = contextProvider.getContext().resources.getIdentifier(
                name,
                "drawable",
                contextProvider.getContext().packageName
            )
            // getIdentifier returns 0 when no drawable has this name, and that is mapped to null.
            return if (resId == 0) null else resId
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun getDrawableCompat(@DrawableRes drawableResource: Int): Drawable? {
            return if (::contextProvider.isInitialized) {
                ContextCompat.getDrawable(getAppContext(), drawableResource)
            } else {
                resolveResources().getDrawable(drawableResource, null)
            }
        }

        fun getAppPackageName(): String {
            return contextProvider.getContext().packageName
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun getAppContext(): android.content.Context {
            return contextProvider.getContext()
        }

        fun setStatusBarStyleForViews(
            activity: Activity,
            style: ToolbarStyle,
            views: List<View>,
        ) {
            setStatusBarStyle(
                activity,
                style,
                *views.mapNotNullCatching { it }.toTypedArray()
            )
        }

        fun setStatusBarStyle(
            activity: Activity,
            style: ToolbarStyle,
            vararg views: View,
        ) {
            // LIGHT gives a white bar with the light flag set and DARK a black bar with it
            // cleared. CUSTOM uses its own color and flag, while TRANSPARENT draws content under a
            // translucent bar instead.
            when (style) {
                is ToolbarStyle.TRANSPARENT -> applyTransparentStatusBar(activity, *views)
                is ToolbarStyle.LIGHT -> applyStatusBarStyle(activity, Color.WHITE, true, *views)
                is ToolbarStyle.DARK -> applyStatusBarStyle(activity, Color.BLACK, false, *views)
                is ToolbarStyle.CUSTOM -> applyStatusBarStyle(
                    activity,
                    style.color,
                    style.isLight,
                    *views
                )
            }
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun getCurrentActivity(): Activity? = contextProvider.getActivity()

        /**
         * lightText true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons for a light
         * bar; false clears it, and null leaves the current flag as it is.
         */
        private fun applyStatusBarStyle(
            activity: Activity,
            color: Int,
            lightText: Boolean?,
            vararg views: View,
        ) {
            val window = activity.window ?: return

            // Make it non-translucent
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            // statusBarColor only shows while FLAG_TRANSLUCENT_STATUS is off, which is why the
            // flags are cleared first.
            window.statusBarColor = color
            if (lightText == true) {
                // Set light status bar
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else if (lightText == false) {
                // Reset light status bar
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

            // Reset top margin of the views
            views.forEach { it.setMarginTop(0) }
        }

        /**
         * Makes the status bar translucent so content is laid out beneath it, then pushes each
         * view down by the status bar height. For example, a 63 px bar gives each view a 63 px top
         * margin, undoing the zero margins set by applyStatusBarStyle.
         */
        private fun applyTransparentStatusBar(
            activity: Activity,
            vararg views: View,
        ) {
            val window = activity.window ?: return

            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // getStatusBarHeight is read once per view and requires the provider to be set.
            views.forEach { it.setMarginTop(getStatusBarHeight()) }
        }

        /**
         * Resolves references first. A dimension is converted to pixels with the display metrics,
         * so 16dp at density 2.0 gives 32.0; any other type is read through typedValue.float.
         */
        fun getDimension(dimenId: Int): Float {
            val typedValue = TypedValue()
            contextProvider.getContext().resources.getValue(dimenId, typedValue, true)
            return if (typedValue.type == TypedValue.TYPE_DIMENSION) {
                typedValue.getDimension(contextProvider.getContext().resources.displayMetrics)
            } else {
                typedValue.float
            }
        }
    }
}
