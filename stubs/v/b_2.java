// Stand-in for androidx.cardview's package-private RoundRectDrawable: a rounded-rectangle card background with
// its radius (a), padding/elevation (e) and the compat-padding (f) and corner-overlap (g) flags.
package v;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class b_2 extends Drawable {
    public float a;
    public float e;
    public boolean f;
    public boolean g;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /** Recomputes the drawing bounds, from the given rect or from the current bounds when null. */
    public void c(Rect rect) {
        bounds.set(rect == null ? getBounds() : rect);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, a, a, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
