/*
 * Defines a suspending run whose body is empty, so calling it does nothing.
 */
package app.bmi.history

class NotifyRefreshCoroutine() {
    suspend fun run() {
    }
}
