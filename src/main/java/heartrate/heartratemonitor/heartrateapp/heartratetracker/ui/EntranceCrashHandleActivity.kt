/*
 * Shows a non-cancelable alert dialog whose title, message and two button labels come from the
 * current app language, with English text as the fallback. applyLocalizedStrings fills the four
 * private fields, and showCrashDialog only reads them, so the fields must be filled before the
 * dialog is built or they keep their initial empty values. Button presses, key events and
 * dismissal are passed to separate listener objects that each receive this activity. If building
 * or showing the dialog throws, showCrashDialogSafely shows the localized message as a long toast
 * instead.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.app.AlertDialog
import android.widget.Toast
import base.BaseActivity
import app.me.CrashHandleKeyListener
import app.me.CrashHandleOkListener
import crashhandle.CrashHandlePositiveListener
import app.bs.CrashHandleDismissListener
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import locale.AppLocales

class EntranceCrashHandleActivity : BaseActivity() {

    /**
     * Dialog text, written only by applyLocalizedStrings and read by showCrashDialog and the toast
     * fallback.
     */
    private var title = ""
    private var message = ""
    private var positiveLabel = ""
    private var negativeLabel = ""

    @JvmField
    val notFoundMessage = "Resource Not Found"

    companion object {
        /**
         * A const val, so it is inlined as a compile-time constant wherever it is referenced.
         */
        const val DEFAULT_EXCEPTION_SHOWING_RESULT = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_entrance_crash_handle
    }

    /**
     * Only the language part of AppLocales.current is compared, so region or script variants of a
     * language all land in the same branch.
     */
    override fun applyLocalizedStrings() {
        val locale = AppLocales.current
        // Branches are tried top to bottom and the first one whose language code equals the
        // current one wins; later branches with the same code are never reached.
        when (locale.language) {
            AppLocales.ENGLISH.locale.language -> {
                title = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                positiveLabel = "Install"
                negativeLabel = "Feedback"
            }

            AppLocales.ARABIC.locale.language -> {
                title = "نصيحه"
                message = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play."
                positiveLabel = "تثبيت"
                negativeLabel = "الملاحظات"
            }

            AppLocales.GERMAN.locale.language -> {
                title = "Tipp"
                message = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu."
                positiveLabel = "Installieren"
                negativeLabel = "Feedback"
            }

            AppLocales.SPANISH.locale.language -> {
                title = "Consejo"
                message = "Programa dañado, vuelva a instalar la aplicación desde Google Play."
                positiveLabel = "Instalar"
                negativeLabel = "Sugerir"
            }

            AppLocales.FRENCH.locale.language -> {
                title = "Astuce"
                message = "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play."
                positiveLabel = "L'installer"
                negativeLabel = "Avis"
            }

            AppLocales.JAPANESE.locale.language -> {
                title = "ヒント"
                message = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。"
                positiveLabel = "インストール"
                negativeLabel = "フィードバック"
            }

            AppLocales.KOREAN.locale.language -> {
                title = "도움말"
                message = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오."
                positiveLabel = "설치"
                negativeLabel = "의견"
            }

            AppLocales.PORTUGUESE.locale.language -> {
                title = "Dica"
                message = "Programa corrompido, reinstale o aplicativo do Google Play."
                positiveLabel = "Instalar"
                negativeLabel = "Opinião"
            }

            AppLocales.RUSSIAN.locale.language -> {
                title = "Советы"
                message = "Программа испорчена, пожалуйста, переустановите приложение из Google Play."
                positiveLabel = "Установить"
                negativeLabel = "Обратная связь"
            }

            AppLocales.TURKISH.locale.language -> {
                title = "İpucu"
                message = "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin."
                positiveLabel = "Yükle"
                negativeLabel = "Geri bildirim"
            }

            AppLocales.CHINESE_SIMPLIFIED.locale.language -> {
                title = "提示"
                message = "程序损坏，请从Google Play重新安装应用程序。"
                positiveLabel = "安装"
                negativeLabel = "反馈"
            }

            AppLocales.CHINESE_TRADITIONAL.locale.language -> {
                title = "提示"
                message = "程式已損毀，請從 Google Play 重新安裝應用程序。"
                positiveLabel = "安裝"
                negativeLabel = "反饋"
            }

            AppLocales.POLISH.locale.language -> {
                title = "Porada"
                message = "Program uszkodzony, należy ponownie zainstalować aplikację z Google Play."
                positiveLabel = "Instaluj"
                negativeLabel = "Opinię"
            }

            AppLocales.ITALIAN.locale.language -> {
                title = "Consiglio"
                message = "Programma corrotto, reinstallare l'app da Google Play."
                positiveLabel = "Installa"
                negativeLabel = "Feedback"
            }

            AppLocales.PERSIAN.locale.language -> {
                title = "توجه"
                message = "برنامه خراب است، لطفا نصب مجدد برنامه از Google Play."
                positiveLabel = "نصب"
                negativeLabel = "بازخوردی"
            }

            AppLocales.DUTCH.locale.language -> {
                title = "Tips\u00a0van"
                message = "Programma is beschadigd, neem dan opnieuw installeren van de applicatie van Google Play."
                positiveLabel = "Installeren"
                negativeLabel = "Feedback"
            }

            AppLocales.INDONESIAN.locale.language -> {
                title = "Saran"
                message = "Program rusak, silahkan menginstal ulang aplikasi dari Google Play."
                positiveLabel = "Pasang"
                negativeLabel = "Masukan"
            }

            else -> {
                // Any language without its own branch gets the same texts as the English branch.
                title = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                positiveLabel = "Install"
                negativeLabel = "Feedback"
            }

        }
    }

    /**
     * Catches Throwable, not just Exception, so Errors raised while the dialog is created or
     * attached are also turned into the toast fallback.
     */
    override fun showCrashDialogSafely() {
        try {
            showCrashDialog()
        } catch (e: Throwable) {
            // Fall back to a toast when the dialog cannot be shown
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Must run after applyLocalizedStrings, because it copies the four fields into the builder at
     * call time.
     */
    fun showCrashDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        // With cancelable set to false, Back and taps outside the dialog do not close it, so it
        // leaves through the buttons, the key listener or the dismiss listener.
        builder.setCancelable(false)
        builder.setPositiveButton(positiveLabel, CrashHandlePositiveListener(this))
        builder.setNegativeButton(negativeLabel, CrashHandleOkListener(this))
        builder.setOnKeyListener(CrashHandleKeyListener(this))
        // The dismiss listener gets the argument 1 along with this activity.
        builder.setOnDismissListener(CrashHandleDismissListener(this, 1))
        builder.create()
        builder.show()
    }

}
