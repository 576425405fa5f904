/*
 * Login screen contract that exposes the entered email and a loading toggle.
 */
package com.gardator.modules.auth.view

import com.synedor.core.IView

interface ILoginView : IView {

    val email: String

    fun setIsLoading(loading: Boolean)

}
