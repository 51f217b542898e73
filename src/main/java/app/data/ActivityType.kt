/*
 * Lists kinds of activity, each with a lowercase label string and a resting flag that is true only
 * for the five RESTING constants.
 */
package app.data

enum class ActivityType(val label: String, val resting: Boolean) {
    RESTING("resting", true),
    RESTING_SITTING("sitting", true),
    RESTING_STANDING("standing", true),
    RESTING_ON_BED("on_bed", true),
    RESTING_MEDITATION("meditation", true),
    EXERCISE("exercise", false),
    EXERCISE_WALKING("walking", false),
    EXERCISE_RUNNING("running", false),
    EXERCISE_JUMPING("jumping", false),
    EXERCISE_SWIMMING("swimming", false);
}
