package com.gardator.modules

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gardator.foundation.idleMain
import com.gardator.foundation.idleUntil
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.NavigationManager
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Builds the container activity the navigation manager last started, as the system would.
 */
@Suppress("UNCHECKED_CAST")
fun openStartedScreen(app: Application): Activity {
    val started = shadowOf(app).nextStartedActivity
    val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
    idleMain()
    return screen
}

/**
 * Launches the app as its user would and waits for its tabs, then opens the link (if any) as the
 * system would (the activity that takes the VIEW intent); each activity the app starts is built in turn,
 * until a screen of the given type shows.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> openLink(app: Application, link: String?, screen: Class<T>): T {
    val activities = mutableListOf<Activity>()
    fun tree(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::tree)
    fun shown(type: Class<out Fragment>) = activities.filterIsInstance<FragmentActivity>().filter { !it.isFinishing }
        .flatMap { it.supportFragmentManager.fragments.flatMap(::tree) }.filter { type.isInstance(it) }.lastOrNull { it.isResumed }
    fun start(intent: Intent, type: Class<out Fragment>) {
        val taker = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        activities += Robolectric.buildActivity(Class.forName(taker) as Class<Activity>, intent).setup().get()
        idleUntil {
            if (shown(type) == null) shadowOf(app).nextStartedActivity?.let { next ->
                activities += Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            shown(type) != null
        }
    }
    start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, HomeTabFragment::class.java)
    link?.let { start(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName), screen) }
    return shown(screen) as T? ?: error("$link showed no ${screen.simpleName}")
}

/**
 * Taps the Compose node under [root] that shows the text, through its click action, once it shows.
 */
fun tapText(root: View, text: String) {
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    fun node(n: SemanticsNode): SemanticsNode? =
        n.takeIf { n.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text } ?: n.children.firstNotNullOfOrNull(::node)
    fun found() = composeRoots(root).firstNotNullOfOrNull { node(it.semanticsOwner.unmergedRootSemanticsNode) }
    idleUntil { found() != null }
    generateSequence(found() ?: error("No '$text' shown")) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idleMain()
}

/**
 * The Compose roots under [root], measured and laid out: Compose lays out new content (a list's
 * rows, a scaffold's body) when a frame is drawn, and Robolectric draws none.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun composeRoots(root: View): List<RootForTest> {
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    return views(root).filterIsInstance<RootForTest>().onEach { it.measureAndLayoutForTest() }
}

private fun SemanticsNode.tree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.tree() }

/** The texts the Compose content under [root] shows, in order. */
fun shownTexts(root: View): List<String> = composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.tree() }
    .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }?.takeIf { it.isNotBlank() } }

/** Runs the main looper until the Compose content under [root] shows the text. */
fun awaitText(root: View, text: String) {
    idleUntil { text in shownTexts(root) }
    org.junit.Assert.assertTrue("'$text' not in ${shownTexts(root)}", text in shownTexts(root))
}

/** Taps the last clickable Compose node under [root] that shows no text: an icon button, such as the floating '+'. */
fun tapIcon(root: View) {
    composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.tree() }
        .last { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.tree().none { it.config.getOrNull(SemanticsProperties.Text) != null } }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idleMain()
}

/**
 * Shows the intent as the app's navigation manager does, over the tab bar: its fragment goes into
 * the container activity the manager starts (with the app's context wrapping), built as the system would.
 */
fun openScreen(app: Application, intent: INavigationIntent): Activity {
    val navigation = NavigationManager(app)
    Robolectric.buildActivity(TabBarActivity::class.java).setup()
    navigation.show(intent)
    return openStartedScreen(app)
}

/** The texts of the visible text views on the activity's screen. */
fun shownTexts(activity: Activity): List<String> {
    fun walk(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
        else -> emptyList()
    }
    return walk(activity.window.decorView)
}

/**
 * Runs the main looper until the condition holds (network answers arrive on other threads).
 */
fun waitFor(condition: () -> Boolean) {
    idleUntil(condition = condition)
}

/** Taps the button of the dialog shown last that reads the text, once it shows. */
fun tapDialogButton(text: String) {
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    fun found() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.let(::views)?.filterIsInstance<android.widget.TextView>()?.firstOrNull { it.text.toString() == text }
    idleUntil { found() != null }
    val button = found() ?: error("No dialog button '$text'")
    (generateSequence<View>(button) { it.parent as? View }.firstOrNull { it.isClickable } ?: button).performClick()
    idleMain()
}

/** Builds the next activity the app starts, once it has started one. */
fun nextScreen(app: Application): FragmentActivity {
    waitFor { shadowOf(app).peekNextStartedActivity() != null }
    return openStartedScreen(app) as FragmentActivity
}

/** The fragment of the type that the activity shows. */
fun <T : Fragment> FragmentActivity.showing(type: Class<T>): T {
    fun tree(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::tree)
    return type.cast(supportFragmentManager.fragments.flatMap(::tree).lastOrNull { type.isInstance(it) }
        ?: error("${javaClass.simpleName} shows no ${type.simpleName}: ${supportFragmentManager.fragments}"))!!
}

/** The texts of the text views shown under [root]. */
fun viewTexts(root: View): List<String> {
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    return views(root).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }
}

/** Taps the first switch or checkbox of the Compose content under [root]. */
fun tapToggle(root: View) {
    composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.tree() }
        .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idleMain()
}
/**
 * Shows a coordinator's screen as the app does: from the app's root activity the navigation manager
 * starts the intent's container activity, built here with the screen's fragment inflated in it. A
 * [navigation] of the test's own is made before the root activity, so that it sees it.
 */
internal fun showScreen(
    app: Application,
    intent: com.gardator.mozart.managers.navigation.intent.INavigationIntent,
    navigation: com.gardator.mozart.managers.navigation.navbar.NavigationManager =
        com.gardator.mozart.managers.navigation.navbar.NavigationManager(app),
): Activity {
    com.synedor.extensions.Images.initialize(app) // the image loaders, as the app's start sets them up
    Robolectric.buildActivity(com.gardator.mozart.managers.navigation.tabbar.TabBarActivity::class.java).setup()
    navigation.show(intent)
    return openStartedScreen(app)
}

/** The views under this one, itself first. */
fun android.view.View.descendants(): List<android.view.View> = listOf(this) +
    ((this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).descendants() } } ?: emptyList())

/** Taps the first clickable Compose node with no text that follows the node showing [text] under [root]: the chevron or radio button ending its row. */
fun tapEnderAfter(root: View, text: String) {
    awaitText(root, text)
    val nodes = composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.tree() }
    nodes.drop(nodes.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text })
        .first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.tree().none { it.config.getOrNull(SemanticsProperties.Text) != null } }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idleMain()
}

/**
 * Taps the text view showing [text] under [root] as a finger would: the nearest clickable view
 * holding it, which must be enabled and have a size, once it shows.
 */
fun tapShownText(root: View, text: String) {
    fun found() = root.descendants().filterIsInstance<android.widget.TextView>().firstOrNull { it.isShown && it.text.toString() == text }
    waitFor { found() != null }
    val label = found() ?: error("No '$text' shown in ${viewTexts(root)}")
    val target = generateSequence<View>(label) { it.parent as? View }.firstOrNull { it.isClickable } ?: error("'$text' is in no clickable view")
    org.junit.Assert.assertTrue("'$text' sits in a disabled or zero-size view", target.isEnabled && target.width > 0 && target.height > 0)
    target.performClick()
    idleMain()
}

/** A finger (down, up) at the view's centre in its window, which must show it with a size. */
fun touchView(view: View) {
    org.junit.Assert.assertTrue("no finger reaches $view", view.isShown && view.width > 0 && view.height > 0)
    val at = IntArray(2).also(view::getLocationInWindow)
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    idleMain()
}

/** The system's return to a screen that another one covered, once that one closes: it is paused and resumed again. */
fun resumeUncovered(screen: Activity) {
    org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(screen, "performPause")
    org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(screen, "performResume",
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false),
        org.robolectric.util.ReflectionHelpers.ClassParameter.from(String::class.java, "uncovered"))
    idleMain()
}

/** Asserts that each view is shown with a size and that no two of them overlap on the screen (views piled at a corner fail). */
fun assertShownApart(vararg views: View) {
    val boxes = views.map { view ->
        org.junit.Assert.assertTrue("${view.resources.getResourceEntryName(view.id)} is hidden or has no size", view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also(view::getLocationOnScreen)
        android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }
    boxes.forEachIndexed { i, box -> boxes.drop(i + 1).forEach { org.junit.Assert.assertFalse("$box overlaps $it", android.graphics.Rect.intersects(box, it)) } }
}

/** The part of the view its parents show on screen (empty when it shows nowhere). */
fun View.shownRect(): android.graphics.Rect = android.graphics.Rect().also { if (!isShown || !getGlobalVisibleRect(it)) it.setEmpty() }

/** Whether the whole view shows on screen, with a size: no parent cuts it off. */
fun View.shownWhole(): Boolean = width > 0 && height > 0 && shownRect().let { it.width() == width && it.height() == height }

/** The Compose node under [root] that shows the text, once it shows. */
fun shownNode(root: View, text: String): SemanticsNode {
    awaitText(root, text)
    return composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.tree() }
        .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
}

/** The lines the Compose text showing [text] under [root] is laid out on; a text cut short (past its last line, ellipsized) fails. */
fun shownLines(root: View, text: String): Int {
    val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
    shownNode(root, text).config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    val layout = layouts.single()
    org.junit.Assert.assertFalse("'$text' is cut short", layout.multiParagraph.didExceedMaxLines || layout.isLineEllipsized(layout.lineCount - 1))
    return layout.lineCount
}

/** Asserts that the clickable Compose node holding the text under [root] has a size a finger can hit (48 dp a side). */
fun assertFingerSize(root: View, text: String) {
    val target = generateSequence(shownNode(root, text)) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    val side = minOf(target.size.width, target.size.height) / root.resources.displayMetrics.density
    org.junit.Assert.assertTrue("'$text' is $side dp a side", side >= 48)
}

/**
 * The texts of the message bars that any screen created from now on lays out, kept as each is laid out: a bar stays
 * some seconds of the main looper's clock, and one step of the looper may run longer (each frame of an animation moves
 * the clock on), so a bar read between steps can show and time out unseen.
 */
fun barsLaidOut(app: Application): Set<String> {
    val bars = linkedSetOf<String>()
    app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: android.os.Bundle?) =
            activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
                bars += activity.window.decorView.descendants().filterIsInstance<com.google.android.material.snackbar.Snackbar.SnackbarLayout>()
                    .flatMap { it.descendants() }
                    .filterIsInstance<android.widget.TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
            }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: android.os.Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
    return bars
}
