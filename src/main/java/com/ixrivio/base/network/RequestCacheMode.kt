/*
 * Lists the request cache modes; only NO_CACHE is defined.
 */
package com.ixrivio.base.network

enum class RequestCacheMode {
    NO_CACHE
}
