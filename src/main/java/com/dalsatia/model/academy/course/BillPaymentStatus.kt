/*
 * Payment status of a course bill with an optional failure reason, built either directly from
 * values or from JSON.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class BillPaymentStatus : JSONMappable {
    val status: CourseBillStatus
    private val failReason: String?

    constructor(status: CourseBillStatus, failReason: String?) : super() {
        this.status = status
        this.failReason = failReason
    }

    constructor(json: JSONObject) : super(json) {
        status = CourseBillStatus.fromRawValue(json.getString("status"))
        // The reason is stored as a nullable string read with optString, whereas status uses
        // getString and must map through CourseBillStatus.fromRawValue.
        failReason = json.optString("fail_reason")
    }
}
