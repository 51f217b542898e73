/*
 * Hosts a three-page tag editor: each ViewPager2 page is a TagsFragment created with a type
 * number, and a TabLayoutMediator gives each tab its title. readExtras must run before setupViews,
 * because the opening page is worked out from initialTab. Leaving through the back button or the
 * save button ends in saveAndFinish. That method saves every attached TagsFragment, sets RESULT_OK
 * only when the fragment of the opening page reports changes, and then finishes. BindingFactory
 * binds the layout's views and stops at once, naming the first view it cannot find.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.tag

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.android.module.framework.weight.roundview.DJRoundTextView as RoundTextView
import app.bp.ui.CommonDialog
import databinding.ActivityEditTagsBinding
import app.view.setDebouncedClickListener as click
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.helpers.CommonUtils
import app.binding.viewBinding
import util.ActivityViews
import tags.TagsFragment
import app.util.AppUtils2

class EditNotesActivity : BaseActivity() {

    private val bindingDelegate: ActivityEditTagsBinding by viewBinding(BindingFactory())
    /**
     * Tag type the screen opens on. 3 selects page 1 and 4 selects page 2; any other value,
     * including this default of 1, selects page 0.
     */
    var initialTab: Int = 1

    public override fun getLayoutResId(): Int =
        heartrate.heartratemonitor.heartrateapp.heartratetracker.R.layout.activity_edit_tags

    /**
     * A value saved in the bundle wins over the launching intent's extra. With neither, initialTab
     * falls back to 1. Both reads use the same decoded key, so the saved state and the intent
     * extra stay interchangeable.
     */
    public override fun readExtras(savedInstanceState: Bundle?) {
        val tabFromBundle = savedInstanceState?.getInt(AppUtils2.decode("", ""))
        initialTab = tabFromBundle
            ?: intent.getIntExtra(AppUtils2.decode("", ""), 1)
    }

    public override fun setupViews() {
        getBinding().viewpager.adapter = PagerAdapter()
        // Titles follow page position: 0 gets symptom_medicine, 1 gets frequently and 2 gets diet.
        // They must stay in step with the types that PagerAdapter.createFragment gives each
        // position, or a tab will be labelled with the wrong category.
        TabLayoutMediator(
            getBinding().tabLayout,
            getBinding().viewpager
        ) { tab, pos ->
            tab.text = getString(
                when (pos) {
                    1 -> heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.frequently
                    2 -> heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.diet
                    3 -> heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.unfrequently
                    else -> heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.symptom_medicine
                }
            )
        }.attach()
        // Uses the same mapping that saveAndFinish uses to find the opening page, so initialTab 4
        // opens page 2 and initialTab 1 opens page 0. Passing false jumps straight to the page
        // without the smooth-scroll animation.
        getBinding().viewpager.setCurrentItem(
            when (initialTab) {
                3 -> 1
                4 -> 2
                else -> 0
            }, false
        )
        getBinding().ivBack.click {
            onBackPressed()
        }
        getBinding().acbSave.click {
            saveAndFinish(this)
        }
    }

    public override fun initStatusBar() {
        CommonUtils.applyTransparentStatusBar(this)
    }

    public override fun onBackPressed() {
        // Only fragments attached to this activity's fragment manager are checked. A page that
        // ViewPager2 has not created yet counts as unchanged.
        val changed = supportFragmentManager.fragments
            .mapNotNull { it as? TagsFragment }
            .any { it.hasChanges() }
        // Yes saves through saveAndFinish; No calls finish directly, so any unsaved edits in the
        // pages are dropped.
        if (changed) {
            CommonDialog(
                this,
                heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.save_changes,
                heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.save_change,
                null,
                heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.btn_yes,
                heartrate.heartratemonitor.heartrateapp.heartratetracker.R.string.btn_no,
                { saveAndFinish(this) },
                { finish() }
            ).show()
        } else {
            finish()
        }
    }

    fun getBinding(): ActivityEditTagsBinding = bindingDelegate

    inner class PagerAdapter : FragmentStateAdapter(this@EditNotesActivity) {

        /**
         * Fixed page count. Positions 0 to 2 are the only ones that createFragment and the tab
         * title callback ever receive.
         */
        override fun getItemCount(): Int = 3

        /**
         * Position 0 gets type 2, position 1 gets type 3 and position 2 gets type 4. This is the
         * inverse of the initialTab-to-page mapping in setupViews, so changing one side means
         * changing the other.
         */
        override fun createFragment(position: Int): Fragment = TagsFragment.newInstance(
            when (position) {
                1 -> 3
                2 -> 4
                else -> 2
            }
        )
    }

    companion object {

        @JvmStatic
        fun saveAndFinish(activity: EditNotesActivity) {
            // Every attached TagsFragment saves a new list copied from its current tags, whether
            // or not it reported changes.
            activity.supportFragmentManager.fragments
                .mapNotNull { it as? TagsFragment }
                .forEach { fragment ->
                    fragment.saveTags(fragment.tags.toList())
                }
            // Fragment of the tab the screen was opened with
            val myTagFragment = activity.supportFragmentManager.findFragmentByTag(
                AppUtils2.decode("", "") + when (activity.initialTab) {
                    3 -> 1
                    4 -> 2
                    else -> 0
                }
            ) as? TagsFragment
            // The fragment tag is a fixed prefix plus the page index, so initialTab 3 looks up the
            // fragment of page 1. hasChanges is read after saveTags has run. If it returns false,
            // or that page was never created, no result is set and the caller gets the default
            // RESULT_CANCELED.
            if (myTagFragment?.hasChanges() == true) {
                activity.setResult(Activity.RESULT_OK)
            }
            // Runs whatever the outcome above, so every path through saveAndFinish closes the
            // screen.
            activity.finish()
        }

        // Binds the layout views, failing with the name of the first missing one.
        class BindingFactory : Function1<ComponentActivity, ActivityEditTagsBinding> {

            override fun invoke(activity: ComponentActivity): ActivityEditTagsBinding {
                val viewBinding = ActivityViews.findRootView(activity)
                // missingId is moved forward before each lookup, so when a lookup returns null it
                // already holds that view's id. For example, a layout without divider_1 stops with
                // missingId = R.id.divider_1.
                var missingId = R.id.acb_save
                val acb = ViewBindings.findChildViewById<RoundTextView>(viewBinding, R.id.acb_save)
                if (acb != null) {
                    // If the layout's root is not a ConstraintLayout, this cast throws
                    // ClassCastException rather than the named NullPointerException below.
                    val container = viewBinding as ConstraintLayout
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(viewBinding, R.id.divider)
                    if (divider != null) {
                        missingId = R.id.divider_1
                        val divider1 = ViewBindings.findChildViewById<View>(viewBinding, R.id.divider_1)
                        if (divider1 != null) {
                            missingId = R.id.divider_2
                            val divider2 = ViewBindings.findChildViewById<View>(viewBinding, R.id.divider_2)
                            if (divider2 != null) {
                                missingId = R.id.iv_back
                                val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(viewBinding, R.id.iv_back)
                                if (ivBack != null) {
                                    missingId = R.id.tabLayout
                                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(viewBinding, R.id.tabLayout)
                                    if (tabLayout != null) {
                                        missingId = R.id.tv_hint
                                        val hint = ViewBindings.findChildViewById<AppCompatTextView>(viewBinding, R.id.tv_hint)
                                        if (hint != null) {
                                            missingId = R.id.tv_title
                                            val title = ViewBindings.findChildViewById<TextView>(viewBinding, R.id.tv_title)
                                            if (title != null) {
                                                missingId = R.id.viewpager
                                                val pager = ViewBindings.findChildViewById<ViewPager2>(viewBinding, R.id.viewpager)
                                                if (pager != null) {
                                                    // This line is reached only when every lookup above
                                                    // has returned a view.
                                                    return ActivityEditTagsBinding(
                                                        acb,
                                                        divider,
                                                        divider1,
                                                        divider2,
                                                        ivBack,
                                                        tabLayout,
                                                        pager
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Turns the failing id into its full resource name. That name is appended to a
                // decoded prefix to form the exception message.
                val resourceName = viewBinding.resources.getResourceName(missingId)
                throw NullPointerException(AppUtils2.decode("", "") + resourceName)
            }
        }
    }
}
