package app.databinding

import com.android.module.framework.view.picker.NumberPickerView

/** Pickers of the reminder-settings popup, as the shared click listeners of app/bp/ui step them. */
class SettingsBinding(
    @JvmField val firstPicker: NumberPickerView,
    @JvmField val secondPicker: NumberPickerView,
    @JvmField val npvThirdWidth: NumberPickerView,
    @JvmField val npvFourthWidth: NumberPickerView
)
