package app.param

// Whether each tracker (0 heart rate, 1 blood pressure, 2 blood sugar, 3 weight) holds any record; set by MainViewModel
object ParamUtils {
    val cache = arrayOfNulls<Boolean>(4)
}
