/*
 * Click listener extensions that drop clicks arriving sooner than a set interval after the
 * previous click, keeping the interval and the last click time in view tags.
 */
package app.view

import android.view.View

// View tag keys: 1123461123 holds the allowed interval, 1123460103 the time of the last click.
fun <T : View> T.setDebouncedClickListenerWithInterval(
    intervalValue: Long,
    action: (T) -> Unit
) {
    setTag(1123461123, intervalValue)
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // With no earlier click, the defaults of -601 and 600 give a gap of at least 601 ms
            // from any non-negative current time, so the first click always fires.
            val lastClickTime = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601L
            val lastClickInterval = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600L

            val isOutOfInterval = (currentTime - lastClickTime) >= lastClickInterval
            // The time is stored even for dropped clicks. Example with 600 ms: clicks at 0, 500
            // and 1000 ms; 0 fires, 500 is dropped, and 1000 is dropped too because it is only 500
            // ms after 500.
            setTag(1123460103, currentTime)

            if (isOutOfInterval) {
                @Suppress("UNCHECKED_CAST")
                action(v as T)
            }
        }
    })
}

fun View.setDebouncedClickListener(action: (View) -> Unit) {
    setDebouncedClickListenerWithInterval(600L, action)
}
