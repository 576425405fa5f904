/*
 * Fragment that keeps its view model in a lazy property keyed by its fragmentUUID.
 * ViewModelNavigationIntent sets the view model, and onCreate passes it to checkFragmentData.
 */
package com.gardator.mozart.architecture.viewmodel

import android.os.Bundle
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.architecture.environment.checkFragmentData
import com.gardator.mozart.architecture.environment.lazyProperty
import com.synedor.core.IView

open class ViewModelFragment<T: ViewModel>: MozartFragment, IView {
	private val viewModelProperty = lazyProperty<T> { "viewModel[$fragmentUUID]" }
	var viewModel: T by viewModelProperty

	constructor(layoutId: Int): super(layoutId)

	constructor(): super()

	// MOZART
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		checkFragmentData(viewModel)
	}
}
