package reminder

/** Shared by ReminderManager, the reminder notification and ReminderReceiver's manifest entry. */
const val TAG = "Reminder"
const val ACTION = "heartrate.heartratemonitor.heartrateapp.heartratetracker.action.REMINDER"
const val TYPES_KEY = "reminder_types"
const val TIME_KEY = "reminder_time"

/** The notification's cancel action: ACTION plus this suffix, the notification id under NOTIFICATION_ID_KEY. */
const val CANCEL_SUFFIX = ".CANCEL"
const val NOTIFICATION_ID_KEY = "notification_id"
