/*
 * Two-case enum that maps private and public match visibility to text labels.
 */
package com.gardator.modules.social.event

enum class PostMatchVisibility(var rawValue: String) {
    privateMatch("Private"),
    publicMatch("Public")

}
