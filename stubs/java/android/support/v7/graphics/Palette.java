// Stand-in for android.support.v7.graphics.Palette (palette-v7): the prominent colours of a bitmap.
// The bitmap is scaled down, its pixels are grouped by colour with 5 bits per channel, and the most
// populous groups become swatches (their average colour and pixel count), most populous first.
// generate(listener) works in the background and answers on the main thread, as the real one does.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Palette {

    private static final int MAX_COLORS = 16;
    private static final int RESIZE_AREA = 112 * 112;

    private final List<Swatch> swatches;

    private Palette(List<Swatch> swatches) {
        this.swatches = swatches;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** The swatches found, the most populous first. */
    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(swatches);
    }

    /** Told when a palette generated in the background is ready. */
    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    /** A colour found in the bitmap and how many of its (scaled) pixels have it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        /** The colour as a packed RGB int. */
        public int getRgb() {
            return rgb;
        }
    }

    public static final class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            this.bitmap = bitmap;
        }

        public Palette generate() {
            Bitmap scaled = bitmap;
            int area = bitmap.getWidth() * bitmap.getHeight();
            if (area > RESIZE_AREA) {
                double scale = Math.sqrt(RESIZE_AREA / (double) area);
                scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) Math.ceil(bitmap.getWidth() * scale)),
                        Math.max(1, (int) Math.ceil(bitmap.getHeight() * scale)), false);
            }
            int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
            scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
            if (scaled != bitmap) {
                scaled.recycle();
            }
            // Per 15-bit colour: pixel count and channel sums.
            int[] count = new int[1 << 15];
            long[] red = new long[1 << 15];
            long[] green = new long[1 << 15];
            long[] blue = new long[1 << 15];
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                int key = ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
                count[key]++;
                red[key] += Color.red(pixel);
                green[key] += Color.green(pixel);
                blue[key] += Color.blue(pixel);
            }
            List<Swatch> found = new ArrayList<>();
            for (int key = 0; key < count.length; key++) {
                if (count[key] > 0) {
                    int n = count[key];
                    found.add(new Swatch(Color.rgb((int) (red[key] / n), (int) (green[key] / n), (int) (blue[key] / n)), n));
                }
            }
            Collections.sort(found, new Comparator<Swatch>() {
                @Override
                public int compare(Swatch a, Swatch b) {
                    return b.population - a.population;
                }
            });
            return new Palette(new ArrayList<>(found.subList(0, Math.min(MAX_COLORS, found.size()))));
        }

        /** Generates the palette in the background and hands it to the listener on the main thread. */
        public AsyncTask<Bitmap, Void, Palette> generate(final PaletteAsyncListener listener) {
            return new AsyncTask<Bitmap, Void, Palette>() {
                @Override
                protected Palette doInBackground(Bitmap... params) {
                    return generate();
                }

                @Override
                protected void onPostExecute(Palette palette) {
                    listener.onGenerated(palette);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
        }
    }
}
