/*
 * Queries GET /v1/categories with optional filters and turns the returned categories into
 * Membership objects. Both public calls go through fetchCategories, which adds only the filters
 * that are present, parses the body with FetchCategoriesFunction, and then maps each Category
 * through toMembership. A parse failure rejects the promise before any conversion runs.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Category
import com.dalsatia.model.tenant.CategoryId
import com.dalsatia.model.tenant.Membership
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.CategoryType
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.promise.Promise

class CategoriesService(private val httpClient: IHttpClient) : ICategoriesService {

    private fun fetchCategories(
        tenantId: TenantId? = null,
        name: String? = null,
        userId: Id? = null,
        activeAt: String? = null,
        categoryIds: List<CategoryId>? = null,
        categoryType: CategoryType? = null
    ): Promise<List<Category>> {
        // The map allows null values, but every filter below is added only when present, so an
        // omitted argument sends no query key at all.
        val parameters = mutableMapOf<String, String?>()

        tenantId?.value?.let { parameters["tenant_id"] = it }
        // name and user_id are only sent when the other one is absent
        name?.takeIf { userId == null }?.let { parameters["name"] = it }
        // Since name and user_id each check the other, passing both sends neither, and only the
        // remaining filters apply.
        userId?.value?.takeIf { name == null }?.let { parameters["user_id"] = it }
        activeAt?.let { parameters["active_at"] = it }
        // All ids go into one category_id parameter, their values joined with commas; for example,
        // ids a and b become "a,b".
        categoryIds?.map { it.value }?.joinWithSeparator(",")?.let {
            parameters["category_id"] = it
        }
        categoryType?.rawValue?.let { parameters["category_type"] = it }

        // The GET result is flat-mapped into FetchCategoriesFunction, which builds each Category
        // via toCategory; its rejection reaches the caller unchanged.
        return httpClient.get("/v1/categories", parameters).flatMap(FetchCategoriesFunction(JSONTransformer {toCategory(it)}))
    }

    private fun toCategory(it : JSONObject)= Category(it)

    private fun convertCategories(categories: List<Category>): List<Membership> = toMemberships(categories)

    private fun convertUserCategories(categories: List<Category>): List<Membership> = toMemberships(categories)

    private fun toMemberships(categories: List<Category>) = categories.map { it.toMembership() }

    override fun getCategories(tenantId: TenantId): Promise<List<Membership>> {
        return fetchCategories(tenantId = tenantId)
            .map(::convertCategories)
    }

    override fun getPopularCategories(tenantId: TenantId?): Promise<List<Membership>> {
        // Filters by the current user; if User.me is null, no user_id is sent and only the
        // optional tenant filter applies.
        return fetchCategories(tenantId = tenantId, userId = User.me)
            .map(::convertUserCategories)
    }
}
