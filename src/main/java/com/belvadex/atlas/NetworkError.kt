package com.belvadex.atlas

/**
 * An error from the backend (meta.errorName and meta.errorDescription) or from the network. The names that
 * the SDK reacts to get their own kinds; any other name is kept as it came.
 */
sealed class NetworkError(val name: String, val description: String?) {
    class Unauthorized(description: String?) : NetworkError(UNAUTHORIZED, description)
    class ObsoleteVersion(description: String?) : NetworkError(OBSOLETE_VERSION, description)
    class MaintenanceMode(description: String?) : NetworkError(MAINTENANCE_MODE, description)
    class Other(name: String, description: String?) : NetworkError(name, description)

    override fun toString(): String = "NetworkError{name=$name, description=$description}"

    companion object {
        const val UNAUTHORIZED = "Unauthorized"
        const val OBSOLETE_VERSION = "ObsoleteVersion"
        const val MAINTENANCE_MODE = "MaintenanceMode"
        const val UNKNOWN = "UnknownError"

        fun decodeError(errorName: String? = null, errorDescription: String? = null): NetworkError = when (errorName) {
            UNAUTHORIZED -> Unauthorized(errorDescription)
            OBSOLETE_VERSION -> ObsoleteVersion(errorDescription)
            MAINTENANCE_MODE -> MaintenanceMode(errorDescription)
            else -> Other(errorName ?: UNKNOWN, errorDescription)
        }
    }
}
