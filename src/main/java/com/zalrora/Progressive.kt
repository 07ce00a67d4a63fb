package com.zalrora

/**
 * How a view renders: synchronously in paint, or on a background worker that paint shows as it goes.
 */
enum class Progressive {
    Disabled,
    Iterative
}
