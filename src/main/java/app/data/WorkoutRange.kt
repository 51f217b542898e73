package app.data

/** A resting heart-rate row of the zones asset: the age range and its normal BPM range. */
class WorkoutRange(val minAge: Int, val maxAge: Int, val normalMin: Int, val normalMax: Int)
