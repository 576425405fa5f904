@file:JvmName("Presenter_ViewKt")

package com.gardator.modules.social.extension

import com.gardator.mozart.architecture.presenter.IPresenter
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.core.IView

/**
 * The attached view as the presenter's own view type (mozart's Presenter keeps it private and
 * hands it out only as a plain IView). Null when no view is attached.
 */
@Suppress("UNCHECKED_CAST")
val <T : IView> Presenter<T>.view: T?
    get() = getView() as T?

/**
 * The fragment's presenter as its own type (mozart's PresenterFragment hands it out only as an
 * IPresenter<*>). Throws while no presenter is set, like requirePresenter().
 */
@Suppress("UNCHECKED_CAST")
val <T : IPresenter<*>> PresenterFragment<T>.presenter: T
    get() = requirePresenter() as T
