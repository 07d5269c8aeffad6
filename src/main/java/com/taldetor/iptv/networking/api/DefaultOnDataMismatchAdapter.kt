package com.taldetor.iptv.networking.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Wraps the adapter Moshi would use for one type. When a JSON value does not fit that type (for
 * example a number where a string is expected), defaultValue is returned instead of failing the
 * whole document. Malformed JSON still throws.
 */
class DefaultOnDataMismatchAdapter<T> private constructor(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T?
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        // Decodes from a peeked copy, so the real reader is in a known place whatever happens.
        val peeked = reader.peekJson()
        val result = try {
            delegate.fromJson(peeked)
        } catch (e: JsonDataException) {
            defaultValue
        } finally {
            peeked.close()
        }
        // Steps over the value on the real reader, whether it was decoded or not.
        reader.skipValue()
        return result
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        delegate.toJson(writer, value)
    }

    companion object {
        /**
         * Applies only when the requested type is exactly type: Int::class.java is the primitive
         * int (non-null Int properties), and a raw List::class.java does not match List<X>.
         */
        fun <T> newFactory(type: Class<T>, defaultValue: T?): Factory {
            return object : Factory {
                override fun create(
                    requestedType: Type,
                    annotations: MutableSet<out Annotation>,
                    moshi: Moshi
                ): JsonAdapter<*>? {
                    if (type != requestedType) return null
                    val delegate = moshi.nextAdapter<T>(this, type, annotations)
                    return DefaultOnDataMismatchAdapter(delegate, defaultValue)
                }
            }
        }
    }
}
