@file:JvmName("Presenter_ViewKt")

package com.gardator.modules.social.extension

import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.core.IView

/**
 * The attached view as the presenter's own view type (mozart's Presenter keeps it private and
 * hands it out only as a plain IView). Null when no view is attached.
 */
@Suppress("UNCHECKED_CAST")
val <T : IView> Presenter<T>.view: T?
    get() = getView() as T?
