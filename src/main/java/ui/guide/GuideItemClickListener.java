/*
 * Pairs the adapter with the view holder of the row it is attached to in onCreateViewHolder, so a
 * click can be tied to that row's current adapter position.
 */
package ui.guide;

import android.view.View;

public final class GuideItemClickListener implements View.OnClickListener {
    public final PermissionGuideAdapter adapter;
    public final PermissionViewHolder holder;

    public GuideItemClickListener(PermissionGuideAdapter permissionGuideAdapter, PermissionViewHolder permissionViewHolder) {
        this.adapter = permissionGuideAdapter;
        this.holder = permissionViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionGuideAdapter permissionGuideAdapter = this.adapter;
        PermissionViewHolder permissionViewHolder = this.holder;
        permissionGuideAdapter.getClass();
        permissionViewHolder.getAdapterPosition();
    }
}
