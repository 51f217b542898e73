// Stand-in for CardView's private anonymous delegate (CardView$1, a CardViewDelegate) that app.util.AppUtils's merged
// CardViewApi21Impl copy casts to: the card it serves (this$0), its background drawable (a) and the shadow padding.
package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

public class CardView$a implements v.a_2 {
    public final CardView this$0;
    public Drawable a;

    public CardView$a(CardView card) {
        this$0 = card;
    }

    /** Sets the card's content padding around the shadow. */
    public void a(int left, int top, int right, int bottom) {
        this$0.setContentPadding(left, top, right, bottom);
    }
}
