package com.gardator.modules.match.presenter

/**
 * Identity function that in this case returns the same string passed to it.
 */
object MapMatchExtrasIdentity : (String?) -> String? {

    /**
     * Null passes through unchanged; no trimming or defaulting happens here.
     */
    override fun invoke(s: String?) = s

}
