/*
 * Chooses how applyImageOptions rewrites an image URL before it is loaded.
 */
package com.synedor.extensions

enum class ImageOptions {
    ORIGINAL,
    OPTIMIZED_WIDTH,
    FIT_AROUND_FACES
}
