package com.telrolin.common.util

import com.google.gson.GsonBuilder
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** Gson conversion of request and response bodies, lenient about the server's JSON. */
object CustomGsonConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create(GsonBuilder().setLenient().create())
}
