package remote

/**
 * Outcome of a call to the web API.
 */
sealed class RemoteResult<out T> {
    data class Success<T>(val data: T?) : RemoteResult<T>()
    data class Failure(val message: String?) : RemoteResult<Nothing>()
    object NoNetwork : RemoteResult<Nothing>()
}
