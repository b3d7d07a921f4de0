/*
 * Unchecked exception that carries either a message or an underlying cause.
 */
package com.belvadex.atlas

class AtlasNotInitializedException : RuntimeException {
    constructor(cause: Throwable): super(cause)
    constructor(message: String): super(message)
}
