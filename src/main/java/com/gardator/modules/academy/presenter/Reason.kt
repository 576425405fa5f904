package com.gardator.modules.academy.presenter

/**
 * Marker type for reasons a user cannot join; it declares no members.
 */
interface Reason
