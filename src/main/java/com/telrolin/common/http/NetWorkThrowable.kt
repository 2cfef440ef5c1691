/*
 * Throwable with an optional message and cause; given only a cause, its toString becomes the
 * message.
 */
package com.telrolin.common.http

class NetWorkThrowable : Throwable {

    constructor(message: String?) : this(message, null)
    constructor(cause: Throwable?) : this(cause?.toString(), cause)
    constructor() : this(null, null)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
