/*
 * Fragment that keeps a presenter in a lazy property keyed by its fragmentUUID and forwards its
 * own lifecycle to it. The presenter comes from setPresenter or the presenter property, or else in
 * onCreate from the environment under the fragment id. onViewCreated attaches this fragment as the
 * presenter's view, and onDestroyView detaches it.
 */
package com.gardator.mozart.architecture.presenter

import android.os.Bundle
import android.view.View
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.architecture.environment.checkFragmentData
import com.gardator.mozart.architecture.environment.lazyProperty

open class PresenterFragment<T: IPresenter<*>>: MozartFragment {
	// PRIVATE PROPERTIES
	private val presenterProperty = lazyProperty<IPresenter<*>?> { "presenter[$fragmentUUID]" }
	private var _presenter: IPresenter<*>? by presenterProperty

	constructor(layoutId: Int): super(layoutId)

	fun setPresenter(value: IPresenter<*>) {
		_presenter = value
	}

	private fun hasPresenter(): Boolean {
		return _presenter != null
	}

	@Suppress("UNCHECKED_CAST")
	fun requirePresenter(): T {
		val presenter = _presenter
		// Throws if no presenter is set, so every lifecycle caller checks hasPresenter first.
		return presenter!! as T
	}

	@set:JvmName("assignPresenter")
	var presenter: T
		get() = requirePresenter()
		set(value) { _presenter = value }

	// MOZART
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (!hasPresenter()) {
			// Falls back to a presenter stored by putPresenter under this fragment's id.
			_presenter = environment.findPresenter(id)
		}
		checkFragmentData(_presenter)
	}

	override fun onResume() {
		super.onResume()
		if (hasPresenter()) {
			requirePresenter().onResume()
		}
	}

	override fun onPause() {
		super.onPause()
		if (hasPresenter()) {
			requirePresenter().onPause()
		}
	}

	// VIEW LIFECYCLE
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (hasPresenter()) {
			requirePresenter()?.apply {
				attachView(this@PresenterFragment)
				onViewAttached()
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		if (hasPresenter()) {
			requirePresenter().onViewDetached()
			// Clears the weak view reference after onViewDetached, so the presenter keeps no link
			// to the destroyed view.
			requirePresenter().attachView(null)
		}
	}
}
