package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.RecipeUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /** Spacing in pixels between adjacent items. */
    public int dividerSize;
    /** Paint used to render inserted spacing areas. */
    public Paint dividerPaint;
    /** Positions of items that get no spacing after them. */
    public int[] excludedPositions;
    /** Left inset in pixels. */
    public int leftOffset;
    /** Right inset in pixels. */
    public int rightOffset;
    /** Top inset in pixels. */
    public int topOffset;
    /** Bottom inset in pixels. */
    public int bottomOffset;
    /** Left inset in pixels of the drawn spacing in vertical lists. */
    public int paddingLeft;
    /** Right inset in pixels of the drawn spacing in vertical lists. */
    public int paddingRight;
    /** Non-zero enables drawing of the spacing areas. */
    public int drawEnabled;
    /** Edge width in pixels for the first and last items of horizontal lists. */
    public int edgeSize;
    /** Extra space in pixels before the first item. */
    public int headerOffset;
    /** Extra space in pixels after the last item. */
    public int footerOffset;
    /** Colour of the spacing areas; 0 leaves dividerPaint as it is. */
    public int dividerColor;
    /** Drawable of the spacing areas, null for none. */
    public android.graphics.drawable.Drawable dividerDrawable;
    /** Inset in pixels of the drawn spacing. */
    public int dividerInset;

    public SpacingItemDecoration(int i) {}

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getChildCount() != 0 && this.drawEnabled != 0) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View childAt = recyclerView.getChildAt(i);
                int position = ((RecyclerView.LayoutParams) childAt.getLayoutParams()).getViewLayoutPosition();
                int drawStart = 1;
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == 1) {
                    if (position == 0 && this.topOffset > 0) {
                        canvas.drawRect(
                                (float) (childAt.getLeft() + this.paddingLeft),
                                (float) (childAt.getTop() - this.topOffset),
                                (float) (childAt.getRight() - this.paddingRight),
                                (float) childAt.getTop(),
                                this.dividerPaint);
                    }
                    int spacing;
                    if (position == itemCount - 1) {
                        spacing = this.bottomOffset;
                    } else if (isExcluded(position)) {
                        spacing = 0;
                    } else {
                        spacing = this.dividerSize;
                    }
                    if (spacing > 0) {
                        canvas.drawRect(
                                (float) (childAt.getLeft() + this.paddingLeft),
                                (float) childAt.getBottom(),
                                (float) (childAt.getRight() - this.paddingRight),
                                (float) (childAt.getBottom() + spacing),
                                this.dividerPaint);
                    }
                } else {
                    if (position != 0 || this.leftOffset <= 0) {
                        drawStart = 0;
                    }
                    if (drawStart != 0) {
                        canvas.drawRect(
                                (float) (childAt.getLeft() - this.leftOffset),
                                (float) childAt.getTop(),
                                (float) childAt.getLeft(),
                                (float) childAt.getBottom(),
                                this.dividerPaint);
                    }
                    int spacing;
                    if (position == itemCount - 1) {
                        spacing = this.rightOffset;
                    } else if (isExcluded(position)) {
                        spacing = 0;
                    } else {
                        spacing = this.dividerSize;
                    }
                    if (spacing > 0) {
                        canvas.drawRect(
                                (float) childAt.getRight(),
                                (float) childAt.getTop(),
                                (float) (childAt.getRight() + spacing),
                                (float) childAt.getBottom(),
                                this.dividerPaint);
                    }
                }
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == 1) {
            int bottom = 0;
            int top = position == 0 && this.topOffset > 0 ? this.topOffset : 0;
            if (position == itemCount - 1) {
                bottom = this.bottomOffset;
            } else if (!isExcluded(position)) {
                bottom = this.dividerSize;
            }
            rect.set(this.leftOffset, top, this.rightOffset, bottom);
            return;
        }
        int left;
        int right;
        if (position == 0) {
            left = this.leftOffset;
        } else {
            left = 0;
        }
        if (position == itemCount - 1) {
            right = this.rightOffset;
        } else if (isExcluded(position)) {
            right = 0;
        } else {
            right = this.dividerSize;
        }
        int edge = this.edgeSize;
        // the first and last items take the edge width on their outer side, mirrored in the special region
        if (edge != 0) {
            if (position == 0) {
                if (RecipeUtils.isSpecialRegion()) {
                    rect.set(0, this.topOffset, edge, this.bottomOffset);
                } else {
                    rect.set(edge, this.topOffset, right, this.bottomOffset);
                }
                return;
            } else if (position == itemCount - 1) {
                if (RecipeUtils.isSpecialRegion()) {
                    rect.set(edge, this.topOffset, this.dividerSize, this.bottomOffset);
                } else {
                    rect.set(left, this.topOffset, edge, this.bottomOffset);
                }
                return;
            }
        }
        rect.set(left, this.topOffset, right, this.bottomOffset);
    }

    public final boolean isExcluded(int position) {
        if (this.excludedPositions != null) {
            for (int excluded : this.excludedPositions) {
                if (excluded == position) {
                    return true;
                }
            }
        }
        return false;
    }
}
