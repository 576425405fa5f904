package com.dalsatia.service

import com.gardator.foundation.promise.Promise

interface ISuggestionService {
    /**
     * All fields are non-null Strings; this call has no optional inputs.
     */
    fun submitContactSuggestion(name: String, email: String, phone: String): Promise
    fun submitFeedback(comments: String): Promise
    fun submitPlaceSuggestion(name: String, address: String, comments: String): Promise
}
