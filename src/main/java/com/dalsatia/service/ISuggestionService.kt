/*
 * Sends feedback submissions, each resolving to a Message; only suggestTenantByUser accepts null,
 * for its address and comments.
 */
package com.dalsatia.service

import com.dalsatia.model.generic.Message

import com.gardator.foundation.promise.Promise

interface ISuggestionService {
    fun suggestTenantByOwner(name: String, email: String, phone: String): Promise<Message>
    fun suggestImprovement(comments: String): Promise<Message>
    fun suggestTenantByUser(name: String, address: String?, comments: String?): Promise<Message>
}
