/*
 * Abstract RecyclerView adapter for the permission guide list. Subclasses fill items, bind each
 * one through bindItem, and get initialize called before each row is inflated. In infinite mode
 * with at least two items, it reports 1000 positions and maps each position back to an item by
 * modulo. Every created row gets a GuideItemClickListener.
 */
package ui.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import java.util.ArrayList;

public abstract class PermissionGuideAdapter<T> extends RecyclerView.Adapter<PermissionViewHolder> {
    public final ArrayList<T> items = new ArrayList<>();
    /**
     * Only takes effect with two or more items; with zero or one item the real count is reported.
     */
    public boolean infinite;

    public abstract void bindItem(PermissionViewHolder permissionViewHolder, T obj);

    public abstract void initialize();

    public final int getRealItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Infinite mode reports a large fixed count so the list can be scrolled around
        if (this.infinite && getRealItemCount() > 1) {
            return 1000;
        }
        return getRealItemCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        int realItemCount = getRealItemCount();
        if (realItemCount != 0) {
            int itemIndex = (position + getRealItemCount()) % getRealItemCount();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(PermissionViewHolder permissionViewHolder, int position) {
        int realItemCount = getRealItemCount();
        // The modulo wraps large positions onto the real items: with 3 items, position 7 binds
        // item (7+3)%3 = 1. An empty list reports count 0, so no bind is requested.
        int itemIndex = realItemCount == 0 ? 0 : (position + getRealItemCount()) % getRealItemCount();
        bindItem(permissionViewHolder, this.items.get(itemIndex));
        getRealItemCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final PermissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Runs before every inflation, not just the first, so a subclass sees it once per created
        // holder.
        initialize();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_guide_permission, viewGroup, false);
        PermissionViewHolder permissionViewHolder = new PermissionViewHolder(view);
        view.setOnClickListener(new GuideItemClickListener(this, permissionViewHolder));
        return permissionViewHolder;
    }
}
