package com.belvadex.atlas

class AtlasException : RuntimeException {
    constructor(): super()
    constructor(message: String) : super(message)
    constructor(format: String, vararg args: Any?) : this(String.format(format, *args))
    constructor(message: String, throwable: Throwable): super(message, throwable)
    constructor(throwable: Throwable): super(throwable)

    /**
     * Gives just the message, without the class name that RuntimeException.toString adds; "" when
     * there is no message.
     */
    override fun toString(): String {
        return message ?: localizedMessage ?: ""
    }
}
