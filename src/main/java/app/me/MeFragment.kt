/*
 * Builds the Me settings screen from three groups of descriptors handed to a ContainerView, then
 * reacts to item clicks, switch changes, activity results and named events by updating holders in
 * that container. The lazy fields resolve views and a GoogleFitManager on first read, so they may
 * be read only once the fragment is attached and its view exists; the presenter in turn forces
 * settingsHelper. All non-Fit clicks and most switches go to MeMenuHandler, which receives this
 * fragment as callback and progress-dialog owner. initView runs a signature check before any
 * setup, and the account row is refreshed from CloudHandler's sync status.
 */
package app.me

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.sync.SyncLauncher as CloudHandler
import base.BaseActivity
import base.BaseFragment
import billing.SubscriptionManager
import com.cytevex.widget.setting.AccountDescriptor
import dialogs.ProgressDialogOwner
import app.data.AppSettings
import app.feedback.FeedbackEvent
import com.cytevex.widget.setting.GoogleFitDescriptor
import app.helpers.CommonUtils
import integrity.IntegrityCheck as SignatureChecker
import com.cytevex.widget.setting.GroupDescriptor
import com.cytevex.widget.setting.NormalDescriptor
import com.cytevex.widget.setting.SettingCallback
import com.cytevex.widget.setting.SwitchDescriptor
import com.cytevex.widget.setting.TextDescriptor
import app.settingcore.EventSubscriber
import app.sync.SyncLauncher
import app.util.AppUtils2 as AppUtils
import app.util.AppUtils2
import app.view.ViewBindingUtils
import com.cytevex.widget.setting.view.ContainerView
import com.brinevo.pudding.PuddingHelper
import googlefit.GoogleFitManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.PremiumActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me.MeMenuHandler
import java.util.Arrays

class MeFragment : BaseFragment(), EventSubscriber, SettingCallback, ProgressDialogOwner {

    /**
     * Set by showProgressDialog and cleared only when dismissProgressDialog dismisses a dialog
     * that is still showing.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Built on first access, which also creates settingsHelper and so calls requireActivity;
     * reading it while detached throws.
     */
    private val presenter: Lazy<MeMenuHandler> =
        lazy { MeMenuHandler(this@MeFragment, settingsHelper.value) }
    /**
     * One manager per fragment instance; onActivityResult forwards Fit results to this same
     * instance and the presenter shares it.
     */
    private val settingsHelper = lazy { GoogleFitManager(requireActivity()) }
    /**
     * Resolved on first read through requireView and then cached for the fragment instance; the !!
     * turns a missing id into an exception.
     */
    private val containerView = lazy { requireView().findViewById<ContainerView>(R.id.container_view)!! }
    private val meTitle = lazy { requireView().findViewById<AppCompatTextView>(R.id.me_title)!! }
    private val scrollView = lazy { requireView().findViewById<ScrollView>(R.id.scrollView)!! }
    fun getContainerView(): ContainerView = containerView.value

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * Order: signature check, title and scroll layout, the three groups in display order,
     * container setup, styling, then the deferred refresh and observers.
     */
    override fun initView() {
        val context = requireContext()
        AppUtils2.addSpace(context)

        // Signature check: any mismatch or error ends in SignatureChecker.fail()
        try {
            // Takes 31 characters (indices 1116 to 1146); a shorter signature makes substring
            // throw, which the catch turns into fail().
            val signature = SignatureChecker.getSignature(context).substring(1116, 1147)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Clock parity picks one of two comparisons; both end in fail() on a mismatch.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare a random-length prefix byte by byte
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                // Leaves with 134217728 only after every compared index matched, and with 16 at
                // the first differing byte.
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 equals 0x8000000, so the xor is zero only on the full-match path; 16
                // xor 0x8000000 is non-zero and calls fail().
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }

        val list = ArrayList<GroupDescriptor>()
        meTitle.value.visibility = View.VISIBLE
        // The params are written back after anchoring the scroll view's top to the title's bottom,
        // so the list starts below the now visible title.
        val layoutParams = scrollView.value.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = R.id.me_title
        scrollView.value.layoutParams = layoutParams

        // First group: general settings, language and export; only the export row has its own
        // click logic.
        GroupDescriptor()
            .apply {
                groupColor = R.color.white
                colorValueBottom = false
                title = R.string.main_setting
                align = 0
                groupTextSizeSp = 15
                addItem(
                    NormalDescriptor(R.id.me_general_setting)
                        .setLeft(R.drawable.ic_icon_me_settings)
                        .setTitle(R.string.setting_general)
                        .setRight(R.drawable.ic_arrow_right)
                )
                addItem(
                    NormalDescriptor(R.id.me_language)
                        .setLeft(R.drawable.ic_icon_me_language)
                        .setTitle(R.string.language_title)
                        .setRight(R.drawable.ic_arrow_right)
            )
                val emailButtonItem = NormalDescriptor(R.id.me_email_csv)
                    .setLeft(R.drawable.ic_icon_me_export)
                    .setTitle(R.string.export_as_file)
                    .setRight(R.drawable.ic_arrow_right)
                    .setOnCustomListener {
                        // Non-pro users are sent to PremiumActivity instead of exporting.
                        if (SubscriptionManager.isProUser()){
                        // From Android 10 (Q) no storage permission is checked; below it
                        // WRITE_EXTERNAL_STORAGE must already be granted, otherwise the permission
                        // dialog or error popup is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this@MeFragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                UIHelper.exportCsv(this@MeFragment.requireContext())
                                // Fit sync starts only with the setting on; its callback checks
                                // the setting again and FitHelper's subscribed state before asking
                                // the activity to update Google Fit.
                                if (AppSettings.enableFitSync) {
                                    UIHelper.syncToGoogleFitIfEnabled {
                                        if (AppSettings.enableFitSync&&!FitHelper.getSubscribedState()) {
                                            (activity as? BaseActivity)?.updateGoogleFit()
                                        }
                                    }
                                }
                        } else {
                            (activity as? BaseActivity)?.apply {
                                // A dialog is built only for a live activity; a finishing or
                                // destroyed one gets an error popup instead.
                                if (!isFinishing && !isDestroyed) {
                                    val dialog = AlertDialog.Builder(this)
                                        .setTitle(getString(R.string.dialog_title_storage_permission_title))
                                        .setMessage(getString(R.string.dialog_title_storage_permission_message))
                                        .setPositiveButton(getString(R.string.dialog_title_storage_permission_settings)) { _, _ ->
                                            try {
                                                val intent = Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    "package:$packageName".toUri()
                                                )
                                                Toast.makeText(
                                                    this,
                                                    R.string.go_to_settings_and_grant_storage_permission,
                                                    Toast.LENGTH_LONG
                                                ).show()
                                                startActivity(intent)
                                            } catch (_: Exception) {
                                            }
                                        }
                                        .setNegativeButton(getString(R.string.dialog_title_storage_permission_cancel), null)
                                        .create()

                                    dialog.show()
                                } else {
                                    PuddingHelper.showError(
                                        this@MeFragment.requireActivity(),
                                        getString(R.string.go_to_settings_and_grant_storage_permission)
                                    )
                                }
                            }
                        }
                        } else {

                            // Opens the premium screen with two extras whose keys and values come
                            // from AppUtils.decode.
                            startActivity(Intent(requireContext(), PremiumActivity::class.java).apply {
                                putExtra(AppUtils.decode("", ""), AppUtils.decode("", ""));
                                putExtra(
                                    AppUtils.decode("", ""),
                                    AppUtils.decode("", "")
                                )
                            })

                        }
                    }
                addItem(emailButtonItem)
                bottomLineDp = 12
                list.add(this)
            }

        // Second group: rate, share, feedback and privacy; the rate row is left out when
        // shouldHideRateUs returns true, and the last row hides its divider.
        GroupDescriptor()
                .apply {
                    groupColor = R.color.white
                    colorValueBottom = false
                    leftMarginDp = 15
                    title = R.string.more
                    align = 5
                    groupTextSizeSp = 15
                    if (!AppUtils2.shouldHideRateUs()) addItem(
                        NormalDescriptor(R.id.me_rate_us)
                            .setLeft(R.drawable.ic_icon_me_rate)
                            .setTitle(R.string.rate_us)
                    )
                    addItem(NormalDescriptor(R.id.me_share)
                        .setLeft(R.drawable.ic_icon_me_share)
                        .setTitle(R.string.share_with_friend)
                        .setOnCustomListener {
                            // Share is handled here by its own listener.
                            shareApp(requireActivity())
                        }
                    )
                    addItem(NormalDescriptor(R.id.me_feedback)
                        .setLeft(R.drawable.ic_icon_me_feedback)
                        .setTitle(R.string.feedback)
                    )
                    addItem(
                        NormalDescriptor(R.id.me_privacy)
                            .setLeft(R.drawable.ic_icon_me_privacy)
                            .setTitle(R.string.privacy_policy)
                            .setDividerVisible(false)
                    )
                    bottomLineDp = 12
                    list.add(this)
                }
        // Third group is a single text row: the version name between two decoded strings; if
        // getPackageInfo returns null the template inserts the text null.
        GroupDescriptor().apply {
            leftMarginDp = 12
            colorValueBottom = true
            groupColor = R.color.transparent
            TextDescriptor()
                .setTitle("${AppUtils.decode("", "")}${
                requireActivity()
                    .let { ViewBindingUtils.getPackageInfo(it, it.packageName) }?.versionName}${AppUtils.decode("", "")}")
                .setTitleColorRes(R.color.text_8ea1b9)
                .setTitleSize(15)
                .setFont(requireActivity().let {
                    Typeface.create(ResourcesCompat.getFont(it, R.font.font_regular), Typeface.NORMAL)
                })
                .also { addItem(it) }
            list.add(this)
        }

        // The container receives the groups and this fragment as SettingCallback, so the styling
        // calls below act on a populated container.
        containerView.value.setMainActivity(list, this)
        getContainerView().setItemHeight(56)
        // Divider margins are mirrored for right-to-left: 16 left and 65 right instead of 65 left
        // and 16 right.
        if (AppUtils2.isRtl()) {
            getContainerView().setDividerMarginLeft(16)
            getContainerView().setDividerMarginRight(65)
        } else {
            getContainerView().setDividerMarginLeft(65)
            getContainerView().setDividerMarginRight(16)
        }
        getContainerView().setHeaderSize(14)
        getContainerView().setHeaderColor(R.color.text_8ea1b9)
        getContainerView().setTitleColor(R.color.text_202F42)

        // Headers take the regular font; titles and right-hand text take the medium font.
        ResourcesCompat.getFont(requireActivity(), R.font.font_regular).also {
            getContainerView().setHeaderStyle(it)
        }
        ResourcesCompat.getFont(requireActivity(), R.font.font_medium).also {
            getContainerView().setRightTextStyle(it)
            getContainerView().setTitleStyle(it)
        }

        getContainerView().setTitleSize(16)

        // Runs once the lifecycle reaches STARTED, after the items above are in place.
        lifecycleScope.launchWhenStarted {
            getContainerView().updateSettingItems()
        }
        // Both observers use the fragment itself as lifecycle owner, not its view lifecycle.
        FeedbackEvent().observe(this, StartupStateObserver(this))
        GoogleFitManager.resultEvent.observe(this, StartupIntObserver(this))
        // Adds a focus listener to the view tree each time initView runs.
        getContainerView().viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusListener(this))
    }

    /**
     * 备份
     */
    fun updateAccountStatus(isLoad: Boolean = false) {
        if (!isAdded) return //view has not been created
        // The cast throws if the container holds no AccountDescriptor under that id.
        val settingAccount = getContainerView().getHolder(R.id.setting_account) as AccountDescriptor
        settingAccount.info = CloudHandler.getSyncStatus()
        // With isLoad true the row is only refreshed; otherwise status 2 shows a success popup and
        // 3 a failure popup before the refresh.
        if (settingAccount.info.status == 2 && !isLoad) {
            PuddingHelper.showSuccess(requireActivity(), getString(R.string.sync_successfully))
        } else if (settingAccount.info.status == 3 && !isLoad) {
            PuddingHelper.showError(requireActivity(), getString(R.string.sync_failed))
        }
        getContainerView().updateHolder(R.id.setting_account, settingAccount)
    }

    /**
     * Exceptions from dismiss are caught and printed rather than propagated.
     */
    fun dismissProgressDialog() {
        try {
            if (isAdded && progressDialog != null) {
                if (progressDialog?.isShowing == true) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The holder is changed in place and pushed back so the container redraws that row.
     */
    fun updateFitSwitch(enabled: Boolean) {
        val holder =
            getContainerView().getHolder(R.id.me_fit) as SwitchDescriptor
        holder.isOpen = enabled
        getContainerView().updateHolder(R.id.me_fit, holder)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fitManager = settingsHelper.value
        // Only request code 3 is handled: OK gives onFitResult(0, resultCode); any other result
        // gives 1 with the code, or 1 with -10 when isAvailable returns false for the manager's
        // activity.
        if (requestCode == 3) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    fitManager.onFitResult(0, resultCode)
                } else if (AppUtils2.isAvailable(fitManager.activity)) {
                    fitManager.onFitResult(1, resultCode)
                } else {
                    fitManager.onFitResult(1, -10)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onSwitchChanged(id: Int, checked: Boolean) {
        // This switch is stored inverted: checked=true sets both isOpen and showGuideResultSwitch
        // to false.
        if (id == R.id.me_ask_my_condition) {
            val show = getContainerView().getHolder(R.id.me_ask_my_condition) as SwitchDescriptor
            show.isOpen = !checked
            getContainerView().updateHolder(id, show)
            AppSettings.showGuideResultSwitch = !checked
        } else {
            // Every other switch goes to the presenter along with its new state.
            presenter.value.handleMenuClick(requireActivity(), this, id, checked)
        }
    }

    override fun showProgressDialog() {
        // Any earlier dialog is dismissed first so only one is referenced; the new one can be
        // cancelled by the user.
        dismissProgressDialog()
        progressDialog = ProgressDialog.show(requireActivity(), null, getString(R.string.loading))
        progressDialog?.setCancelable(true)
    }

    override fun onEventReceived(eventType: String, vararg args: Any?) {
        // Returns when detached, since every branch uses requireActivity or the container view.
        if (!isAdded) return
        when (eventType) {
            // The first two branches differ only in isLoad: true refreshes silently, false also
            // shows the sync result popup.
            AppUtils.decode("", "") -> {
                updateAccountStatus(true)
            }
            AppUtils.decode("", "") -> {
                updateAccountStatus(false)
            }
            AppUtils.decode("", "") -> {
                // args[0] must be a Boolean or the cast throws; on false, args[1] is also read, so
                // two arguments are needed then.
                val resultSuccess = args[0] as Boolean
                if (resultSuccess) {
                    // On success the account row is refreshed and a sync is started from the
                    // activity.
                    PuddingHelper.showSuccess(requireActivity(), getString(R.string.sign_in_toast))
                    val settingAccount = getContainerView().getHolder(R.id.setting_account) as AccountDescriptor
                    if (AppUtils2.isLoggedIn()) {
                        CloudHandler.accountName
                    }
                    if (AppUtils2.isLoggedIn()) {
                        AppUtils2.getFirebaseAuth()?.currentUser?.M()
                    }
                    settingAccount.info = CloudHandler.getSyncStatus()
                    getContainerView().updateHolder(R.id.setting_account, settingAccount)
                    SyncLauncher.startSync(requireActivity())
                } else {
                    PuddingHelper.showError(
                        requireActivity(),
                        getString(R.string.toast_network_error, "")
                    )
                    val error = args[1]
                    if (error is Exception) {
                    }
                }
            }

            AppUtils.decode("", "") -> {
                val settingAccount = getContainerView().getHolder(R.id.setting_account) as AccountDescriptor
                requireActivity().getString(R.string.sync_restore)
                // Refreshes the account row from the current sync status.
                settingAccount.info = CloudHandler.getSyncStatus()
                getContainerView().updateHolder(R.id.setting_account, settingAccount)
            }

            AppUtils.decode("", "") -> {
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getListenedEvents(): Array<String> {
        // Five decoded event names are returned for subscription; onEventReceived matches its
        // branches against decoded names.
        return arrayOf(
            AppUtils.decode("", ""),
            AppUtils.decode("", ""),
            AppUtils.decode("", ""),
            AppUtils.decode("", ""),
            AppUtils.decode("", "")
        )
    }

    override fun onItemClick(id: Int) {
        // Every id except the Google Fit row goes to handleMenuClick with null for the checked
        // value.
        if (id != R.id.setting_tmp_google_fit) {
            presenter.value.handleMenuClick(requireActivity(), this, id, null)
            return
        }
        // The Fit row passes the current enabled state to handleFitClick, then pushes its holder
        // back so the row redraws.
        presenter.value.handleFitClick(CommonUtils.isGoogleFitEnabled(requireActivity()), this)
        val holder = getContainerView().getHolder(R.id.setting_tmp_google_fit) as GoogleFitDescriptor
        CommonUtils.isGoogleFitEnabled(requireActivity())
        getContainerView().updateHolder(R.id.setting_tmp_google_fit, holder)
    }
}
