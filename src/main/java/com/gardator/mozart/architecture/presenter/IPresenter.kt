/*
 * Lifecycle calls a fragment makes on its presenter: attach or detach the view, resume, pause.
 */
package com.gardator.mozart.architecture.presenter

import com.synedor.core.IView

interface IPresenter<T: IView> {
	fun attachView(view: IView?)

	fun onViewAttached()

	fun onViewDetached()

	fun onResume()

	fun onPause()
}
