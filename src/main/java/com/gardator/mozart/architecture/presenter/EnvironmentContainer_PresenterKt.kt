/*
 * Saves and finds presenters in an EnvironmentContainer under a string key built from a fragment
 * resource id, so calls with the same id share one entry.
 */
@file:JvmName("EnvironmentContainer_PresenterKt")

package com.gardator.mozart.architecture.presenter

import androidx.annotation.IdRes
import com.gardator.mozart.architecture.environment.EnvironmentContainer
import com.gardator.mozart.architecture.environment.get
import com.gardator.mozart.architecture.environment.put
import com.synedor.core.IView

fun EnvironmentContainer.findPresenter(@IdRes fragmentId: Int): IPresenter<IView>? {
	// A missing entry or a value that is not a presenter gives null.
	return get(resourceKey(fragmentId)) as? IPresenter<IView>
}

fun EnvironmentContainer.putPresenter(@IdRes fragmentId: Int, presenter: IPresenter<IView>) {
	put(resourceKey(fragmentId), presenter)
}

private fun resourceKey(@IdRes id: Int): String {
	return "res[$id]"
}
