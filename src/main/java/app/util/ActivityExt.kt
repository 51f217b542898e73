package app.util

import android.app.Activity

/** The activity can still show something: it is neither finishing nor destroyed. */
fun Activity.isActivityValid(): Boolean = !isFinishing && !isDestroyed
