/*
 * Builds a tenant category from JSON by reading identity and name fields directly and wrapping
 * three nested sections so that their failures become null. Equality compares most fields, but not
 * categoryType, and hashing uses only categoryId.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.service.request.CategoryType

class Category(json: JSONObject) : JSONMappable() {
    val categoryId = CategoryId(json.getAny("category_id"))
    val categoryType: CategoryType? =
        json.optString("category_type")?.let { CategoryType.fromRawValue(it) }
    val name = json.getString("name")
    val tenantId = TenantId(json.getAny("tenant_id"))
    private val customers = json.getInt("customers")
    private val status = json.getString("status")
    private val pricingType = json.optString("pricing_type")
    /**
     * Any exception while reading or parsing the expiration yields null, including an unknown unit
     * string rejected by CategoryExpiration.
     */
    private val expiration: CategoryExpiration? = try {
        CategoryExpiration((json.getJSONObject("expiration")))
    } catch (e: Exception) {
        null
    }
    private val bookingPrivilege: BookingPrivilege? = try {
        BookingPrivilege(json.getJSONObject("booking_privilege"))
    } catch (e: Exception) {
        null
    }
    /**
     * The try wraps only the optJSONObject lookup, so an exception thrown inside MembershipDetails
     * itself is not caught and escapes this constructor.
     */
    val membershipDetails: MembershipDetails? = try {
        json.optJSONObject("membership_details")
    } catch (e: Exception) {
        null
    }?.let { MembershipDetails(it) }

    override fun equals(other: Any?): Boolean {
        if ((other !is Category)) return false
        return (other.categoryId == this.categoryId
                && other.name == this.name
                && other.tenantId == this.tenantId
                && other.customers == this.customers
                && other.status == this.status
                && other.pricingType == this.pricingType
                && other.expiration == this.expiration
                && other.bookingPrivilege == this.bookingPrivilege
                && other.membershipDetails == this.membershipDetails)
    }

    /**
     * Hashing by categoryId alone stays consistent with equals, which requires equal ids.
     */
    override fun hashCode(): Int {
        return this.categoryId.hashCode()
    }
}
