/*
 * Drives Glide's FrameLoader with a fake decoder whose frames are always ready. The test checks
 * that frame indexes reach the callback in order, that stop() halts further frames while the
 * current frame remains, and that clear() drops the current frame.
 */
package com.bumptech.glide.load.resource.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.alvonia.app.AppTest;
import com.bumptech.glide.gifdecoder.GifDecoder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class FrameLoaderTest extends AppTest {

    /** A decoder of endless 2x2 frames, each ready at once. */
    private static class Frames extends GifDecoder {
        /**
         * Starts at -1 so that the first advance() gives index 0, the first index the test
         * expects.
         */
        private int index = -1;

        Frames() {
            super(new GifDecoder.BitmapProvider() {
                @Override
                public Bitmap obtain(int width, int height, Bitmap.Config config) {
                    // Each bitmap is made new and release ignores it, so nothing is pooled.
                    return Bitmap.createBitmap(width, height, config);
                }

                @Override
                public void release(Bitmap bitmap) {
                }
            });
        }

        @Override
        public void advance() {
            index++;
        }

        @Override
        public int getNextDelay() {
            // A delay of zero makes every next frame due at once.
            return 0;
        }

        @Override
        public int getCurrentFrameIndex() {
            return index;
        }

        @Override
        public Bitmap getNextFrame() {
            // Every frame is a new 2x2 bitmap, the same size that is handed to FrameLoader.
            return Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        }
    }

    @Test
    public void loadsFramesOneAfterAnotherUntilStopped() {
        List<Integer> shown = new ArrayList<>();
        FrameLoader loader = new FrameLoader(app, shown::add, new Frames(), 2, 2);
        loader.start();
        await(() -> shown.size() >= 3);
        loader.stop();
        // Only the first three are compared, since more frames can arrive between the await and
        // stop().
        assertEquals(List.of(0, 1, 2), shown.subList(0, 3));
        assertNotNull(loader.getCurrentFrame());
        settle();
        // Two settles with the same count show that no frames arrive after stop().
        int stoppedAt = shown.size();
        settle();
        assertEquals(stoppedAt, shown.size());
        loader.clear();
        assertNull(loader.getCurrentFrame());
    }
}
