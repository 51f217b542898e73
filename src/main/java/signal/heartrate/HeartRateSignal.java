/*
 * Turns timestamped readings into a heart rate estimate in two steps. processSamples converts
 * millisecond timestamps to seconds and linearly resamples the values onto a 1/30 s grid. It then
 * convolves the result with 37 symmetric taps, leaving the result in the output field.
 * estimateHeartRate zero-pads a series to 4096 points and runs an in-place radix-2 FFT using the
 * shared twiddle tables. It then returns the frequency of the strongest bin in a fixed bin range
 * and that bin's share of the range's total magnitude.
 */
package signal.heartrate;

import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.Arrays;

public final class HeartRateSignal {
    public final FftTwiddles fftTwiddles = new FftTwiddles();
    public final float[] filterTaps = {-0.018574832f, -0.016455919f, -0.010545829f, -0.0031897547f, 0.0024449835f, 0.003342603f, -0.0023199823f, -0.014386553f, -0.030459788f, -0.046296023f, -0.056800317f, -0.05738222f, -0.045309596f, -0.020674381f, 0.0133278575f, 0.050924648f, 0.084999986f, 0.108735494f, 0.11723924f, 0.108735494f, 0.084999986f, 0.050924648f, 0.0133278575f, -0.020674381f, -0.045309596f, -0.05738222f, -0.056800317f, -0.046296023f, -0.030459788f, -0.014386553f, -0.0023199823f, 0.003342603f, 0.0024449835f, -0.0031897547f, -0.010545829f, -0.016455919f, -0.018574832f};
    /**
     * Holds the resampled, filtered series from the latest processSamples call; it is replaced on
     * each call.
     */
    public float[] output;

    /**
     * samples must hold at most 4096 values; unfilled slots stay zero as padding, and the
     * imaginary part starts at zero.
     */
    public final float[] estimateHeartRate(float[] samples) {
        float[] real = new float[4096];
        for (int i = 0; i < samples.length; i++) {
            real[i] = samples[i];
        }
        float[] imag = new float[4096];
        FftTwiddles fftTwiddles = this.fftTwiddles;
        int span = 1;
        int j = 0;
        // Bit-reversal reordering of the input
        for (int i = 1; i < 4095; i++) {
            // j tracks the bit-reversed counterpart of i. For i=1 the loop leaves j=0, so
            // swapIndex is 2048 and elements 1 and 2048 trade places; the check i < swapIndex
            // swaps each pair only once.
            int bit = 2048;
            while (j >= bit) {
                j -= bit;
                bit /= 2;
            }
            int swapIndex = bit + j;
            if (i < swapIndex) {
                float tmpReal = real[i];
                real[i] = real[swapIndex];
                real[swapIndex] = tmpReal;
                float tmpImag = imag[i];
                imag[i] = imag[swapIndex];
                imag[swapIndex] = tmpImag;
            }
            j = swapIndex;
        }
        // Iterative radix-2 FFT butterflies
        int stages = fftTwiddles.log2Size;
        for (int stage = 0; stage < stages; stage++) {
            int step = span + span;
            int twiddleIndex = 0;
            for (int k = 0; k < span; k++) {
                float cos = fftTwiddles.cosTable[twiddleIndex];
                float sin = fftTwiddles.sinTable[twiddleIndex];
                // The twiddle stride halves each stage: stage 0 (span 1) uses only index 0, and
                // stage 11 (span 2048) steps by 1 through indices 0..2047.
                twiddleIndex += 1 << ((stages - stage) - 1);
                for (int top = k; top < 4096; top += step) {
                    int bottom = top + span;
                    float re = real[bottom];
                    float im = imag[bottom];
                    float productRe = (re * cos) - (im * sin);
                    float productIm = (re * sin) + (im * cos);
                    real[bottom] = real[top] - productRe;
                    imag[bottom] = imag[top] - productIm;
                    real[top] = real[top] + productRe;
                    imag[top] = imag[top] + productIm;
                }
            }
            span = step;
        }
        // Magnitude spectrum over the analysed band
        float[] magnitudes = new float[2048];
        // Both bounds truncate: 3.66·4096/30 ≈ 499.7 gives 499 and 0.66·4096/30 ≈ 90.1 gives 90,
        // so only bins 90..498 get magnitudes and the rest stay zero.
        int bandEnd = (int) ((3.66f * 4096.0f) / 30.0f);
        int bandStart = (int) ((0.66f * 4096.0f) / 30.0f);
        for (int bin = bandStart; bin < bandEnd; bin++) {
            float re = real[bin];
            float im = imag[bin];
            float magnitude;
            // Computes sqrt(re²+im²) by factoring out the larger component, so the squared ratio
            // stays at most 1 and the squares cannot overflow; the zero branches return the other
            // component directly.
            if (FftTwiddles.abs(re) < FftTwiddles.abs(im)) {
                if (im != 0.0f) {
                    float ratio = re / im;
                    magnitude = (float) (((double) FftTwiddles.abs(im)) * Math.sqrt((double) ((ratio * ratio) + 1.0f)));
                } else {
                    magnitude = FftTwiddles.abs(re);
                }
            } else if (re != 0.0f) {
                float ratio = im / re;
                magnitude = (float) (((double) FftTwiddles.abs(re)) * Math.sqrt((double) (1.0f + (ratio * ratio))));
            } else {
                magnitude = FftTwiddles.abs(im);
            }
            magnitudes[bin] = magnitude;
        }
        // Strongest bin in the band and its share of the band's total magnitude
        int peakStart = (int) ((1.32f * 2048.0f) / 30.0f);
        // These bounds also come to 90 and 499, the same bins the magnitudes were filled for.
        int peakEnd = (int) ((7.32f * 2048.0f) / 30.0f);
        float peak = magnitudes[peakStart];
        int peakBin = peakStart;
        for (int bin = peakStart; bin < peakEnd; bin++) {
            if (magnitudes[bin] > peak) {
                peak = magnitudes[bin];
                peakBin = bin;
            }
        }
        float total = 0.0f;
        // This loop reuses peakStart as its counter; the peak search above has already finished
        // with it. If every magnitude is zero, total is 0 and the returned share is NaN.
        while (peakStart < peakEnd) {
            total += magnitudes[peakStart];
            peakStart++;
        }
        // peakBin/2048·30/2 equals peakBin·30/4096 Hz; the 30 matches the 1/30 s grid step of
        // processSamples. For example, bin 200 gives about 1.465 Hz.
        return new float[]{((((float) peakBin) / 2048.0f) * 30.0f) / 2.0f, peak / total};
    }

    /**
     * timestamps and values must be the same length and non-empty, and timestamps must strictly
     * increase; equal or decreasing neighbours throw below.
     */
    public final void processSamples(ArrayList<Float> timestamps, ArrayList<Float> values) {
        int size = timestamps.size();
        float[] times = new float[size];
        for (int i = 0; i < size; i++) {
            // Times become seconds since the first timestamp, so times[0] is always 0.
            times[i] = (timestamps.get(i).floatValue() - timestamps.get(0).floatValue()) / 1000.0f;
        }
        float start = times[0];
        float step = 0.033333335f;
        // For samples spanning 10 s, count is about 300, giving grid points 0, 1/30, 2/30, … s.
        int count = (int) ((times[size - 1] - start) / step);
        // Uniform 30 Hz time grid with at least one point
        float[] grid = new float[(count > 1 ? count : 1)];
        for (int i = 0; i < grid.length; i++) {
            grid[i] = (((float) i) * step) + start;
        }
        float[] signal = new float[size];
        for (int i = 0; i < size; i++) {
            signal[i] = values.get(i).floatValue() - values.get(0).floatValue();
        }
        int length = times.length;
        // A single sample skips interpolation, and its zero-based value becomes the whole series.
        if (length != 1) {
            // Linear interpolation of the samples onto the grid
            int last = length - 1;
            float[] deltaTimes = new float[last];
            float[] deltaValues = new float[last];
            float[] slopes = new float[last];
            float[] intercepts = new float[last];
            for (int i = 0; i < last; i++) {
                int next = i + 1;
                deltaTimes[i] = times[next] - times[i];
                if (deltaTimes[i] == 0.0f) {
                    throw new IllegalArgumentException(AppUtils2.message("", ""));
                }
                // The negated comparison also rejects a NaN gap, not only a negative one.
                if (!(deltaTimes[i] >= 0.0f)) {
                    throw new IllegalArgumentException(AppUtils2.message("", ""));
                }
                deltaValues[i] = signal[next] - signal[i];
                slopes[i] = deltaValues[i] / deltaTimes[i];
                // Segment i is the line slope·t + intercept through samples i and i+1.
                intercepts[i] = signal[i] - (times[i] * slopes[i]);
            }
            float[] resampled = new float[grid.length];
            int gridLength = grid.length;
            int i = 0;
            while (i < gridLength) {
                float point = grid[i];
                if (point > times[last] || point < times[0]) {
                    resampled[i] = Float.NaN;
                } else {
                    // An exact hit uses the sample directly. A miss returns −(insertion point)−1,
                    // so insertion−2 is the segment starting at the sample just before the grid
                    // point. For times {0, 0.05, 0.1} and t=1/30, the insertion point is 1 and
                    // segment 0 is used.
                    int index = Arrays.binarySearch(times, grid[i]);
                    if (index < -1) {
                        int insertion = -index;
                        resampled[i] = (slopes[insertion + -2] * grid[i]) + intercepts[insertion + -2];
                    } else {
                        resampled[i] = signal[index];
                    }
                }
                i++;
            }
            // The last grid point is pinned to the final sample value.
            resampled[resampled.length - 1] = signal[last];
            signal = resampled;
        }
        this.output = signal;
        for (int i = 0; i < this.output.length; i++) {
            float[] out = this.output;
            out[i] = out[i] - out[0];
        }
        float[] taps = this.filterTaps;
        if (taps != null) {
            int outLength = this.output.length;
            int tapCount = taps.length;
            if (!(outLength == 0 || tapCount == 0)) {
                // Full convolution with the filter taps
                int convolvedLength = (outLength + tapCount) - 1;
                float[] convolved = new float[convolvedLength];
                for (int n = 0; n < convolvedLength; n++) {
                    // from and to keep both n−k inside output and k inside taps, so each convolved
                    // value sums only overlapping terms.
                    int from = Math.max(0, (n + 1) - outLength);
                    float sum = 0.0f;
                    int to = Math.min(tapCount - 1, n);
                    for (int k = from; k <= to; k++) {
                        sum += this.output[n - k] * taps[k];
                    }
                    convolved[n] = sum;
                }
                // Keep the centred part of the convolution
                float[] out = this.output;
                // With 37 taps the offset is 17, so output[0] takes convolved[17] and output keeps
                // its original length.
                int offset = (taps.length / 2) - 1;
                for (int k = offset; k < out.length + offset; k++) {
                    out[k - offset] = convolved[k];
                }
                return;
            }
            throw new RuntimeException(AppUtils2.message("", ""));
        }
        throw new RuntimeException(AppUtils2.message("", ""));
    }
}
