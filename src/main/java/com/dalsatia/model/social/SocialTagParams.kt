/*
 * Wraps BaseTagParams for social tags and passes both arguments straight through.
 */
package com.dalsatia.model.social

class SocialTagParams(
    tagType: TagType,
    content: String,
) : BaseTagParams(
    tagType = tagType,
    content = content,
)
