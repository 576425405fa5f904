/*
 * Builds navigation intents for MVI fragments and adds extensions that register presenters and
 * child content in the host fragment's environment. addChildFragment stores a composable provider
 * under an id, which hostChildView later looks up and renders. Compose fragments are shown through
 * ComposeViewProvider. Other fragments go through AndroidViewProvider, which adds them with a
 * FragmentManager and embeds their view.
 */
package com.gardator.mozart.architecture.mvi

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.gardator.foundation.extension.orDefault
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class MVINavigationIntent<S : ViewState, A : ViewAction, V : MVIFragment<S, A>>(
    presenter: BaseMVIPresenter<S, A>,
    override val fragment : V,
    override val navigationId: String? = null
) : INavigationIntent {

    // we attach the presenter to the fragment that is going to be used on
    init {
        // Because the presenter is set before the fragment is created, MVIFragment.onCreate finds
        // it non-null and skips the environment lookup.
        fragment.presenter = presenter
    }

    /**
     * The getter is evaluated on each access, so it reflects the fragment's current animation.
     */
    override val animation get() = fragment.getNavigationAnimation()

}

val navigationLocal = compositionLocalOf {
    false
}

fun INavigationIntent.registerPresenterById(fragmentId: Int, presenter: BaseMVIPresenter<*, *>): INavigationIntent {
    (fragment as EnvironmentProvider).environment.putPresenter(fragmentId, presenter)
    return this
}

// Hosts a classic fragment's view in the composition: the fragment is added on enter and removed on dispose.
@Composable
private fun AndroidViewProvider(
    parentFragment: Fragment,
    childFragment: Fragment,
    id: String
) {
    val context = LocalContext.current
    val fragmentManager = context.findFragmentManager(parentFragment::class.java)

    // A fragment already registered under this tag is reused, so it is not added a second time.
    val targetFragment = fragmentManager.findFragmentByTag(id) ?: childFragment
    val isAddedState = remember(targetFragment) { mutableStateOf(targetFragment.isAdded) }

    // A Unit key runs the effect once when this provider enters the composition.
    DisposableEffect(Unit) {
        if (!targetFragment.isAdded) {
            fragmentManager.beginTransaction().add(targetFragment, id).commit()
            // Running the transaction synchronously gives the fragment its view before
            // isAddedState lets requireView be called.
            fragmentManager.executePendingTransactions()
            isAddedState.value = true
        }

        onDispose {
            if (targetFragment.isAdded) {
                // commit throws if the host's state is already saved, so removal during dispose
                // allows state loss instead.
                fragmentManager.beginTransaction().remove(targetFragment).commitAllowingStateLoss()
                isAddedState.value = false
            }
        }
    }

    if (isAddedState.value) {
        AndroidView({ targetFragment.requireView() })
    }
}

@Composable
private fun ComposeViewProvider(
    childFragment: ComposeFragment<*, *>,
    parentFragment: Fragment,
) {
    DisposableEffect(Unit) {
        // Attach and detach are paired over the time this provider stays in the composition.
        childFragment.attachTo(parentFragment)

        onDispose {
            childFragment.detachFrom(parentFragment)
        }
    }

    childFragment.renderContent()
}

fun INavigationIntent.registerPresenter(id: String, presenter: BaseMVIPresenter<*, *>): INavigationIntent {
    (fragment as EnvironmentProvider).environment.registerPresenter(id, presenter)
    return this
}

fun INavigationIntent.addChildIntent(id: String, intent: INavigationIntent): INavigationIntent {
    return addChildFragment(id, intent.fragment)
}

fun INavigationIntent.addChildFragment(id: String, childFragment: Fragment): INavigationIntent {
    val environment = (this.fragment as EnvironmentProvider).environment
    if (childFragment is ComposeFragment<*, *>) {
        environment.putViewProvider(id) {
            // Here fragment is the parent intent's fragment, not the child.
            ComposeViewProvider(childFragment, this@addChildFragment.fragment)
        }
    } else {
        environment.putViewProvider(id) {
            AndroidViewProvider(this@addChildFragment.fragment, childFragment, id)
        }
    }
    return this
}

private fun Context.findFragmentManager(clazz: Class<*>): FragmentManager {
    // The class must match exactly, so a subclass of parentFragment's class is not found, and the
    // activity's supportFragmentManager is used instead.
    return when (this) {
        is FragmentActivity -> this.supportFragmentManager.fragments.find { it::class.java == clazz }?.childFragmentManager
            .orDefault(this.supportFragmentManager)

        else -> error("Context does not support fragmentManager")
    }
}
