package com.gardator.modules.match.presenter

/**
 * Returns the input string as is.
 */
object UpdateMatchViewLevelIdentity : (String?) -> String? {

    /**
     * Null input yields null; the string is returned without any formatting.
     */
    override fun invoke(s: String?) = s

}
