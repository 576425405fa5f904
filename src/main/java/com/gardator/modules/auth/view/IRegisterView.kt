/*
 * Registration screen contract that only lets the presenter toggle loading.
 */
package com.gardator.modules.auth.view

import com.synedor.core.IView

interface IRegisterView : IView {

    fun setIsLoading(loading: Boolean)

}
