/*
 * Holds the waiver screen state and runs its logic. On appear it feeds the tenant's waiver URL
 * into the state or, with no URL, dismisses as not accepted. A successful page load enables
 * accepting, and an accepted waiver is saved through the waiver manager before dismiss(true) is
 * dispatched. Navigation and events for those actions are left to the middlewares.
 */
package com.gardator.modules.payment.waiver

import android.util.Log
import com.dalsatia.general.waiver.IWaiverManager
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.payment.R
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

/**
 * Initial state already carries the URL, with a null URL replaced by an empty string, and starts
 * with accepting disabled.
 */
internal class WaiverPresenter(private val tenant: Tenant,
                               private val waiverManager: IWaiverManager) : MVIPresenter<WaiverViewState, WaiverViewAction, WaiverActionResult>(WaiverViewState(
    title = Context.getFormattedString(R.string.waiver_disclaimer, tenant.name),
    webPage = tenant.waiverUrl?:"",
    pageLoaded = false,
)) {
    override fun reduce(currentViewState: WaiverViewState, result: WaiverActionResult): WaiverViewState {
        return when (result) {
            is WaiverActionResult.loadWaiverWeb -> currentViewState.copy(webPage = result.url)
            is WaiverActionResult.enableAcceptButton -> currentViewState.copy(pageLoaded = true)
        }
    }

    private fun saveWaiverAcceptance(waiverUrl: String) {
        waiverManager.saveWaiver(tenant.id, waiverUrl)

        dispatch(WaiverViewAction.dismiss(true))
    }

    private fun loadWaiverUrl(results: (WaiverActionResult) -> Unit) {
        val waiverUrl = tenant.waiverUrl

        when {
            // A null URL is logged and closes the screen unaccepted; no state result is emitted.
            waiverUrl == null -> {
                Log.w("Payment", "Problem loading waiver for Tenant with id ${tenant.id}. The waiverUrl is null")
                dispatch(WaiverViewAction.dismiss(false))
            }
            else -> results(WaiverActionResult.loadWaiverWeb(waiverUrl))
        }

    }


    override fun performAction(action: WaiverViewAction, results: (WaiverActionResult) -> Unit) {
        when(action) {
            is WaiverViewAction.onAppear -> loadWaiverUrl(results)
            is WaiverViewAction.onWaiverWebLoaded -> {
                // A failed load leaves pageLoaded false.
                if (action.successful) {
                    results.invoke(WaiverActionResult.enableAcceptButton)
                }
            }
            is WaiverViewAction.acceptWaiver -> saveWaiverAcceptance(action.waiverUrl)
            else -> {
                // we skip any other action
            }
        }
    }
}
