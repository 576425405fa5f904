package com.gardator.foundation.model

/**
 * Implementation of a clock for real usage.
 */
object Clock : IClock
