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
 * Launches the app as its user would and waits for its tabs, then opens the link as the system
 * would (the activity that takes the VIEW intent); each activity the app starts is built in turn,
 * until a screen of the given type shows (thirty seconds at most for each).
 */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> openLink(app: Application, link: String, screen: Class<T>): T {
    val activities = mutableListOf<Activity>()
    fun tree(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::tree)
    fun shown(type: Class<out Fragment>) = activities.filterIsInstance<FragmentActivity>().filter { !it.isFinishing }
        .flatMap { it.supportFragmentManager.fragments.flatMap(::tree) }.filter { type.isInstance(it) }.lastOrNull { it.isResumed }
    fun start(intent: Intent, type: Class<out Fragment>) {
        val taker = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        activities += Robolectric.buildActivity(Class.forName(taker) as Class<Activity>, intent).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (shown(type) == null && System.currentTimeMillis() < deadline) {
            idleMain(50)
            val next = shadowOf(app).nextStartedActivity
            if (next == null) { Thread.sleep(5); continue }
            activities += Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }
    start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, HomeTabFragment::class.java)
    start(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName), screen)
    return shown(screen) as T? ?: error("$link showed no ${screen.simpleName}")
}

/**
 * Taps the Compose node under [root] that shows the text, through its click action, once it shows.
 */
fun tapText(root: View, text: String) {
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    fun node(n: SemanticsNode): SemanticsNode? =
        n.takeIf { n.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text } ?: n.children.firstNotNullOfOrNull(::node)
    fun found() = views(root).filterIsInstance<RootForTest>().firstNotNullOfOrNull { node(it.semanticsOwner.unmergedRootSemanticsNode) }
    val deadline = System.currentTimeMillis() + 20_000
    while (found() == null && System.currentTimeMillis() < deadline) { idleMain(50); Thread.sleep(5) }
    generateSequence(found() ?: error("No '$text' shown")) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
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
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        idleMain(50)
        Thread.sleep(5)
    }
}
