/*
 * Describes one tenant offer: an untyped data payload, a name, an optional description and a
 * preformatted price string. price is private but still takes part in equals, hashCode and
 * toString, so offers that differ only in price are unequal.
 */
package com.gardator.modules.tenant.model

class TenantDetailOffer(val data: Any, val name: String, val description: String?, private val price: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TenantDetailOffer) return false

        if (data != other.data) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (price != other.price) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + name.hashCode()
        // A null description adds 0 to the hash.
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String {
        return "TenantDetailOffer(data=$data, name=$name, description=$description, price=$price)"
    }
}
