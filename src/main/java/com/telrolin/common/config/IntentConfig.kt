/*
 * Names the extras that pass a URL, title and parameter map between screens, and reads extras with
 * defaults: "" for a missing string, false for a missing boolean.
 */
package com.telrolin.common.config

import android.content.Intent
import java.io.Serializable

const val INTENTKEY_URL = "url"
const val INTENTKEY_TITLE = "title"
const val INTENTKEY_MAPPARAM = "map_param"

/** The string extra, or "" when absent. */
fun Intent.getIntentStingValue(key: String): String = getStringExtra(key) ?: ""

/**
 * The extension above compiles to the same JVM signature as this function, so a separate JVM name
 * is needed to avoid a clash.
 */
@JvmName("getIntentStingValueOf")
fun getIntentStingValue(intent: Intent, key: String): String = intent.getIntentStingValue(key)

fun Intent.getIntentBooleanValue(key: String): Boolean = getBooleanExtra(key, false)

fun Intent.getIntentSerializableValue(key: String): Serializable? = getSerializableExtra(key)
