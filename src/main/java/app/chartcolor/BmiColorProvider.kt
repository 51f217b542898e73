package app.chartcolor

import com.github.mikephil.charting.data.Entry

/** Gives the colour of a BMI chart point. */
interface BmiColorProvider {
    fun getBmiColor(bean: Entry): Int
}
