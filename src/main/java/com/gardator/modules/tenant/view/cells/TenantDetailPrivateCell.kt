/*
 * Plain view holder whose only behaviour is forwarding taps on its button to onPrivateClick. The
 * callback is read at tap time, so it may be assigned after construction.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.tenant.R

class TenantDetailPrivateCell(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    var onPrivateClick: (() -> Unit)? = null

    init {
        rootView.findViewById<Button>(R.id.tenant_detail_private_button).setOnClickListener {
            onPrivateClick?.invoke()
        }
    }
}
