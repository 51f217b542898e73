package app.bmi

/** What one step of the weight chart's x axis stands for: a day (WEEK), a week (MONTH) or a month (YEAR). */
enum class TimeRange { WEEK, MONTH, YEAR }
