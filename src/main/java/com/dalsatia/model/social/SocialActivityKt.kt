/*
 * Declares an empty class with no members in this package.
 */
package com.dalsatia.model.social

class SocialActivityKt
