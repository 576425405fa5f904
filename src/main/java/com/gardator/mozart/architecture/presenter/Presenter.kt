/*
 * Base presenter that holds its view only through a weak reference and has empty lifecycle hooks
 * for subclasses to override.
 */
package com.gardator.mozart.architecture.presenter

import com.synedor.core.IView
import java.lang.ref.WeakReference

abstract class Presenter<T: IView>: IPresenter<T> {
	private var viewReference: WeakReference<IView>? = null

	override fun attachView(view: IView?) {
		this.viewReference = view?.let { WeakReference(it) }
	}

	override fun onViewAttached() {}

	override fun onViewDetached() {}

	override fun onResume() {}

	override fun onPause() {}

	@Suppress("UNCHECKED_CAST")
	fun getView(): T? {
		// Null once the view is detached or collected; the cast to T is unchecked.
		return viewReference?.get() as T?
	}

	val view: T?
		@JvmName("typedView") get() = getView()
}
