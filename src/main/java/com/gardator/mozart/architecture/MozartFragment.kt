/*
 * Base fragment that keeps a stable identifier across state saves and joins the hosting activity's
 * environment when it is created. A new instance starts with a local environment. In onCreate that
 * environment is folded into the activity-wide container, which then replaces it. The identifier
 * is made on first read and written to the saved state, so a recreated fragment gets the same
 * value back.
 */
package com.gardator.mozart.architecture

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.gardator.mozart.architecture.environment.ActivityEnvironmentContainer
import com.gardator.mozart.architecture.environment.EnvironmentContainer
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.architecture.environment.LocalEnvironmentContainer
import com.gardator.mozart.architecture.environment.inherit
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.core.IView
import com.synedor.core.GardatorFragment
import java.util.UUID

open class MozartFragment : GardatorFragment, IView, EnvironmentProvider {
    private var fragmentUuid: String? = null
    override var environment: EnvironmentContainer = LocalEnvironmentContainer()

    constructor() : super(){
        navigationAnimation = NavigationAnimation.push
    }

    constructor(@LayoutRes contentLayoutId : Int) : super(contentLayoutId){
        navigationAnimation = NavigationAnimation.push
    }

    /**
     * Both constructors set this to push; subclasses change it by overriding
     * getNavigationAnimation.
     */
    private val navigationAnimation: NavigationAnimation

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved id is restored before anything reads fragmentUUID; otherwise the getter would
        // create a new one.
        savedInstanceState?.let {
            it.getString("fragmentUUID")?.let { uuid ->
                fragmentUuid = uuid
            }
        }

        val activityEnvironment = ActivityEnvironmentContainer.from(requireActivity())
        activityEnvironment.inherit(environment)
        // Swapped before super.onCreate, so anything that call triggers already sees the activity
        // container.
        environment = activityEnvironment

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("fragmentUUID", fragmentUUID)
        super.onSaveInstanceState(outState)
    }

    open fun getNavigationAnimation(): NavigationAnimation {
        return navigationAnimation
    }

    val fragmentUUID: String
        get() {
            // The first read creates and stores a random UUID. Later reads return that same value
            // for this instance.
            return fragmentUuid ?: UUID.randomUUID().toString().also { fragmentUuid = it }
        }
}
