/*
 * Callback the navigation middleware invokes after a request is sent or edited.
 */
package com.gardator.modules.match.presenter.reschedule

interface RescheduleSendRequestDelegate {
    fun onRequestSent()
}
