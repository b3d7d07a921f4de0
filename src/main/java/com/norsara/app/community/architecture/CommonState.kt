package com.norsara.app.community.architecture

/**
 * What every screen shows besides its own state: whether it is loading, and an error or alert to show.
 */
data class CommonState(val loadingState: LoadingState, val errorState: ErrorState = ErrorState.None)

sealed class LoadingState {
    object Loading : LoadingState()
    object Idle : LoadingState()
}

sealed class ErrorState {
    object None : ErrorState()
    object UnknownError : ErrorState()

    /**
     * An alert for the user: texts given directly, or as string resources when the view model has no context.
     * errorCode comes back to the screen when the alert is confirmed.
     */
    class Error(
        val title: String? = null,
        val message: String? = null,
        val errorCode: Int = 0,
        val titleRes: Int = 0,
        val messageRes: Int = 0
    ) : ErrorState()
}
