/*
 * Contract for reporting Google Fit connection, disconnection and error events.
 */
package googlefit

interface FitCallback {
    fun onConnected()
    fun onDisconnected()
    fun onError()
}
