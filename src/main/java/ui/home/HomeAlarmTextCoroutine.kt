package ui.home

import app.util.AppUtils2

// Body of the HomeFragment.setAlarmTxt coroutine: writes both values, joined by ':', into the alarm text
internal class HomeAlarmTextCoroutine(private val fragment: HomeFragment) {
    operator fun invoke() {
        fragment.summary?.let { s ->
            fragment.binding.alarmTimeText.text =
                StringBuilder().append(String.format(AppUtils2.decode("", ""), s.min))
                    .append(':')
                    .append(String.format(AppUtils2.decode("", ""), s.max))
                    .toString()
        }
    }
}
