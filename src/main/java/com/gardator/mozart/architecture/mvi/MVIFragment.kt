package com.gardator.mozart.architecture.mvi

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.architecture.environment.checkFragmentData
import com.gardator.mozart.architecture.environment.lazyProperty

/**
 * Base view with state encapsulation. LiveData is used under the hood.
 *
 */
abstract class MVIFragment<S : ViewState, A : ViewAction> : MozartFragment {

    /**
     * The presenter for this view. If none has been set, [onCreate] looks one up in the view's environment
     * and stores it.
     *
     * It's also safe to modify this property:
     * ```
     *      myView.presenter = myCustomPresenter
     * ```
     *
     */
    internal var presenter: BaseMVIPresenter<S, A>? by lazyProperty { "presenter[$fragmentUUID]" }


    private var attachedLifecycleOwner: LifecycleOwner? = null

    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /***
     * Convenience method to be able to dispatch an action from the view, it uses [BaseMVIPresenter]
     * found in [presenter].
     */
    fun dispatchAction(action: A) {
        presenter?.dispatch(action)
    }


    /**
     * Convenience method to be able to subscribe your view to the presenter to receive its updates, it will render
     * whatever state the presenter is currently holding.
     * **Triggers [render]**
     *
     * ```
     *      myView.attachTo(lifecycleOwner)
     * ```
     *
     */
    fun attachTo(lifeCycleOwner: LifecycleOwner) {
        @Suppress("UNCHECKED_CAST")
        val stateHolder = presenter?.viewState
        // Attaching to the same owner again returns early, so render is never observed twice for
        // one owner.
        if (attachedLifecycleOwner == lifeCycleOwner) return
        val previousLifecycleOwner = attachedLifecycleOwner
        // All observers the previous owner holds on this state are dropped before switching, so
        // only the latest owner drives render.
        if (previousLifecycleOwner != null && stateHolder != null) {
            stateHolder.removeObservers(previousLifecycleOwner)
        }
        // LiveData delivers its current value once the owner is STARTED, which gives the initial
        // render. With no presenter, nothing is observed, but the owner is still recorded.
        stateHolder?.observe(lifeCycleOwner, ::render)
        attachedLifecycleOwner = lifeCycleOwner
    }

    /**
     * Convenience method to forget the lifecycle owner this view is attached to, if it's the given one.
     *
     * ```
     *      myView.detachFrom(lifecycleOwner)
     * ```
     *
     */
    @Suppress("unused")
    fun detachFrom(lifeCycleOwner: LifecycleOwner) {
        // This only forgets the owner. Its observers stay until LiveData drops them when that
        // owner is destroyed.
        if (attachedLifecycleOwner == lifeCycleOwner) {
            attachedLifecycleOwner = null
        }
    }

    /**
     * Renders (ir)recoverably the new ViewState emitted by the [BaseMVIPresenter].
     *
     */
    abstract fun render(newState: S)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A presenter assigned before onCreate, such as by MVINavigationIntent, is kept. Only a
        // null one is looked up.
        if (presenter == null) {
            @Suppress("UNCHECKED_CAST")
            presenter = environment.getPresenter(id) as? BaseMVIPresenter<S, A>
        }
        checkFragmentData(presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle ends observation with the view, and a recreated view has a new owner,
        // so it re-attaches.
        this.attachTo(viewLifecycleOwner)
    }


}
