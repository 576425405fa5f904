/*
 * Contract for any source that supplies the list of advice items.
 */
package com.gardator.common_utils.model.advice

interface IAdvicesProvisioning {
    fun getAdvices(): List<AdviceItem>
}
