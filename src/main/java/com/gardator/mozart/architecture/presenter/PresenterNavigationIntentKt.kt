/*
 * Lets a navigation intent store a presenter in its fragment's environment under a fragment id,
 * and returns the same intent so calls can be chained.
 */
@file:JvmName("PresenterNavigationIntentKt")

package com.gardator.mozart.architecture.presenter

import androidx.annotation.IdRes
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView

fun INavigationIntent.attachPresenter(@IdRes fragmentId: Int, presenter: IPresenter<IView>): INavigationIntent {
	(fragment as EnvironmentProvider).environment.putPresenter(fragmentId, presenter)
	return this
}
