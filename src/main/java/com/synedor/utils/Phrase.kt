/*
 * Reads translations by reflection from the Phrase SDK's static translationRepository field and
 * its first declared method named getString. Both lookups run once, on the first getString call,
 * and are then reused. A missing field or method throws at that point.
 */
package com.synedor.utils

/**
 * Reads translations straight from the Phrase SDK's internal translation repository via reflection.
 */
internal object Phrase {
    private val phraseTranslationRepository by lazy {
        val translationRepositoryField = com.ixmevel.android.sdk.Phrase::class.java.getDeclaredField("translationRepository")
            .apply { isAccessible = true }

        translationRepositoryField.get(com.ixmevel.android.sdk.Phrase::class.java)
    }

    private val phraseDynamicGetString by lazy {
        val getStringMethod = phraseTranslationRepository.javaClass.declaredMethods.first { it.name == "getString" }
        getStringMethod
    }

    fun getString(key: String): String? {
        // A result that is not a String, including null, comes back as null.
        return phraseDynamicGetString.invoke(phraseTranslationRepository, key) as? String
    }
}
