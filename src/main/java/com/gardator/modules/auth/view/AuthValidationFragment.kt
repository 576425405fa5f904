/*
 * Screen whose only view behaviour is showing or hiding a loading indicator when its presenter
 * asks.
 */
package com.gardator.modules.auth.view

import android.view.View
import android.widget.ProgressBar
import butterknife.BindView
import com.gardator.modules.auth.presenter.AuthValidationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment

class AuthValidationFragment :
    PresenterFragment<AuthValidationPresenter>(R.layout.auth_validation_fragment),
    IAuthValidationView {

    @BindView(R.id.loadingIndicator)
    lateinit var loadingIndicator: ProgressBar

    // region State

    override fun setLoading(value: Boolean) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        loadingIndicator.visibility = if (value) View.VISIBLE else View.GONE
    }

    // endregion
}
