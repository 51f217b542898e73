package app.binding

/** Marks a hand-made holder of a layout's views. */
interface LayoutBinding
