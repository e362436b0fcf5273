package com.galrator.common

object BuildConfig {
    const val DEBUG = true
}
