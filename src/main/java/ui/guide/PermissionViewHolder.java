/*
 * Wraps one inflated guide row for the adapter, along with a SparseArray of views keyed by int
 * that starts empty.
 */
package ui.guide;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PermissionViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views;

    public PermissionViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
    }
}
