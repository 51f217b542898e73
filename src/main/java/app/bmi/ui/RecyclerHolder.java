/*
 * Wraps the single RecyclerView of one layout as a LayoutBinding, set once at construction.
 */
package app.bmi.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LayoutBinding;

public final class RecyclerHolder implements LayoutBinding {
  public final RecyclerView recyclerView;

  public RecyclerHolder(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
