/*
 * Contract for a screen that finishes registration after a third-party login, exposing a
 * read-write loading flag.
 */
package com.gardator.modules.auth.view

import com.synedor.core.IView

interface IAuthCompleteRegisterThirdPartyView : IView {

    var isLoading: Boolean

}
