/*
 * Precomputes cosine and sine twiddle factors for the 4096-point radix-2 FFT in HeartRateSignal,
 * and supplies a sign-bit absolute value.
 */
package signal.heartrate;

import app.util.AppUtils2;

public final class FftTwiddles {
    public final float[] cosTable;
    public final int log2Size;
    public final float[] sinTable;

    public FftTwiddles() {
        int size = 4096;
        // log2(4096) is 12, and the check below rejects any size that is not an exact power of
        // two.
        this.log2Size = (int) (Math.log(size) / Math.log(2.0d));
        if (!(size == (1 << this.log2Size))) {
            throw new RuntimeException(AppUtils2.message("", ""));
        }
        int half = size / 2;
        this.cosTable = new float[half];
        this.sinTable = new float[half];
        for (int k = 0; k < half; k++) {
            double n = size;
            double angle = k * (-6.283185307179586d);
            Double.isNaN(angle);
            Double.isNaN(n);
            // Entry k holds cos and sin of -2πk/4096, covering half the circle, which is all the
            // butterflies index.
            this.cosTable[k] = (float) Math.cos(angle / n);
            this.sinTable[k] = (float) Math.sin(angle / n);
        }
    }

    public static float abs(float f) {
        // Masks off the IEEE sign bit, so -3.5f becomes 3.5f and -0.0f becomes 0.0f.
        return Float.intBitsToFloat(Float.floatToRawIntBits(f) & Integer.MAX_VALUE);
    }
}
