/*
 * Rebuilds a config string from the checked items each time an entry in a debug multi-choice
 * dialog is ticked, then stores it for one of six ad slots chosen by the row id and refreshes that
 * row's summary. The boolean array is written in place, so it holds the current selection across
 * clicks. The string goes both into a static field of AppUtils2 and into DebugSettings. The row
 * text is built separately by DebugAdActivity.joinSelected from the name and checked arrays that
 * AppUtils2 holds for that slot, then written back through the container view.
 */
package app.me;

import android.content.DialogInterface;

import com.cytevex.widget.setting.view.ContainerView;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.DebugAdActivity;

import app.util.AppUtils2;

import settings.DebugSettings;

public final class DebugAdChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Selection state indexed like items, updated by onClick on every tick.
     */
    public final boolean[] checked;
    public final String[] items;
    public final DebugAdActivity debugAdActivity;
    /**
     * Resource id of the setting row being edited; it picks the ad slot in onClick and locates the
     * row to refresh.
     */
    public final int rowId;


    public DebugAdChoiceListener(boolean[] checked, String[] items, DebugAdActivity debugAdActivity, int rowId) {
        this.checked = checked;
        this.items = items;
        this.debugAdActivity = debugAdActivity;
        this.rowId = rowId;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        boolean[] checked = this.checked;
        String[] items = this.items;
        // The new state is recorded first so the loop below includes the item just toggled.
        checked[which] = isChecked;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppUtils2.decode("", ""));
        // Each checked item is appended in array order, followed by a separator; e.g. items {A, B,
        // C} with B and C checked give B, separator, C, separator.
        for (int index = 0; index < items.length; index++) {
            if (checked[index]) {
                stringBuilder.append(items[index]);
                stringBuilder.append(AppUtils2.decode("", ""));
            }
        }
        int length = stringBuilder.length();
        boolean notEmpty = false;
        // This length check guards the charAt below, which would throw on an empty builder.
        if (length > 0) {
            notEmpty = true;
        }
        // Remove a trailing comma
        if (notEmpty) {
            if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        // This closing piece is appended after the trim, so it is never removed by it.
        stringBuilder.append(AppUtils2.decode("", ""));
        ContainerView containerView = this.debugAdActivity.getContainerView();
        // The cast below assumes every row id reaching here is backed by a NormalDescriptor.
        com.cytevex.widget.setting.BaseDescriptor row = containerView.a(this.rowId);
        com.cytevex.widget.setting.NormalDescriptor item = (com.cytevex.widget.setting.NormalDescriptor) row;
        // Each case stores the string in the slot's static field, persists it through
        // DebugSettings and sets the row text r from that slot's own name and checked arrays.
        switch (this.rowId) {
            case R.id.debug_ad_backup :
                AppUtils2.backupAdConfig = stringBuilder.toString();
                DebugSettings.INSTANCE.getClass();
                DebugSettings.INSTANCE.setBackupAd(AppUtils2.backupAdConfig);
                item.r = DebugAdActivity.joinSelected(AppUtils2.backupAdNames, AppUtils2.backupAdChecked);
                break;
            case R.id.debug_ad_detail_banner :
                AppUtils2.bannerAdConfig = stringBuilder.toString();
                DebugSettings.INSTANCE.getClass();
                DebugSettings.INSTANCE.setBannerAd(AppUtils2.bannerAdConfig);
                item.r = DebugAdActivity.joinSelected(AppUtils2.bannerAdNames, AppUtils2.bannerAdChecked);
                break;
            case R.id.debug_ad_read :
                AppUtils2.readAdConfig = stringBuilder.toString();
                DebugSettings.INSTANCE.getClass();
                DebugSettings.INSTANCE.setReadAd(AppUtils2.readAdConfig);
                item.r = DebugAdActivity.joinSelected(AppUtils2.readAdNames, AppUtils2.readAdChecked);
                break;
            case R.id.debug_ad_splash :
                AppUtils2.splashAdConfig = stringBuilder.toString();
                DebugSettings.INSTANCE.getClass();
                DebugSettings.INSTANCE.setSplashAd(AppUtils2.splashAdConfig);
                item.r = DebugAdActivity.joinSelected(AppUtils2.splashAdNames, AppUtils2.splashAdChecked);
                break;
            case R.id.debug_ad_video :
                AppUtils2.videoAdConfig = stringBuilder.toString();
                DebugSettings.INSTANCE.getClass();
                DebugSettings.INSTANCE.setVideoAd(AppUtils2.videoAdConfig);
                item.r = DebugAdActivity.joinSelected(AppUtils2.videoAdNames, AppUtils2.videoAdChecked);
                break;
            case R.id.debug_ad_videofull :
                AppUtils2.videoFullAdConfig = stringBuilder.toString();
                DebugSettings.INSTANCE.getClass();
                DebugSettings.INSTANCE.setVideoFullAd(AppUtils2.videoFullAdConfig);
                item.r = DebugAdActivity.joinSelected(AppUtils2.videoFullAdNames, AppUtils2.videoFullAdChecked);
                break;
            // An unknown row id still reaches the write-back below with the descriptor unchanged.
            default :
                break;
        }
        // Pushing the descriptor back to the same row is what makes the new summary visible.
        this.debugAdActivity.getContainerView().c(this.rowId, item);
    }
}
