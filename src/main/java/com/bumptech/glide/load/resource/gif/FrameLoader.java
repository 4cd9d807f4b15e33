/*
 * Plays GIF frames one at a time. loadNextFrame advances the decoder and has Glide decode the
 * frame into a DelayTarget, which posts itself to the handler at the frame's due time.
 * onFrameReady then makes it the current frame, tells the listener, releases the old frame and
 * starts the next load. Flags set by start, stop and clear keep at most one load in flight and
 * stop delivery after a clear. Frame callbacks arrive on the handler's thread, the main thread by
 * default.
 */
package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Loads decoded frames one after another and hands each one to a listener.
 */
class FrameLoader {

    /**
     * The index passed is the decoder's frame index read right after advancing.
     */
    public interface FrameCallback {
        /**
         * Callback for when the frame at a particular index is ready to be displayed
         */
        void onFrameReady(int index);
    }

    private final FrameCallback callback;
    /**
     * Every frame delivery and every release goes through this handler, so its Looper decides
     * which thread the listener runs on.
     */
    private final Handler c;
    /**
     * The decoder that loadNextFrame moves forward; each request loads its current frame.
     */
    private final com.bumptech.glide.gifdecoder.GifDecoder b;

    /**
     * True while a frame load is in flight; loadNextFrame() starts at most one load at a time.
     */
    private boolean e = false;
    /**
     * True between start() and stop(). While false, loadNextFrame() queues no new load.
     */
    private boolean d = false;
    /**
     * Set by clear(). A frame that arrives while this is set is released instead of being shown.
     */
    private boolean h;
    /**
     * The frame currently on display. It is released when replaced or when clear() runs.
     */
    private DelayTarget g;
    /**
     * Shared base request; each load adds a fresh signature and its own target.
     */
    private GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder;

    public FrameLoader(Context context, FrameCallback listener, com.bumptech.glide.gifdecoder.GifDecoder decoder, int width, int height) {
        // This constructor always uses the main-thread handler and a request built from the
        // decoder and the given size.
        this(listener, decoder, null, getRequestBuilder(context, decoder, width, height, Glide.get(context).getBitmapPool()));
    }

    /**
     * A handler passed in must itself route message 1 to onFrameReady and message 2 to
     * Glide.clear, because FrameLoaderCallback is attached only to the default handler.
     */
    FrameLoader(FrameCallback listener, com.bumptech.glide.gifdecoder.GifDecoder decoder, Handler handler,
                GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // With no handler given, frames are delivered and released on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback());
        }

        this.callback = listener;
        this.b = decoder;
        this.c = handler;
        this.requestBuilder = requestBuilder;
    }

    public void setFrameTransformation(Transformation<Bitmap> frameTransformation) {
        if (frameTransformation == null) {
            // Null is rejected before requestBuilder is touched, so a failed call leaves the
            // current transformation in place.
            throw new NullPointerException("Transformation must not be null");
        }
        // Applies to loads started after this call; a load already in flight keeps the old
        // transformation.
        this.requestBuilder = requestBuilder.transform(frameTransformation);
    }

    /**
     * Calling this while already running does nothing. It resets the flag set by clear(), so frames
     * are shown again after a clear.
     */
    public void start() {
        if (d) {
            return;

        }

        d = true;
        h = false;
        // Starts the first load at once; every later load is started from onFrameReady.
        loadNextFrame();
    }

    /**
     * A load already in flight still finishes and is shown. Only the next load is not queued.
     */
    public void stop() {
        d = false;

    }

    public void clear() {
        stop();
        if (g != null) {
            // Releases the request holding the shown frame's bitmap, so getCurrentFrame returns
            // null from here on.
            Glide.clear(g);
            g = null;
        }
        h = true;
    }

    /**
     * Null before the first frame arrives and again after clear().
     */
    public Bitmap getCurrentFrame() {
        return g != null ? g.a() : null;
    }

    /**
     * The target time is read before b.advance() is called, and the frame index is read after it.
     * Swapping these calls changes both values.
     */
    private void loadNextFrame() {
        // Returns with no side effects, so the calls from start and from onFrameReady can never
        // overlap.
        if (!d || e) {
            return;
        }
        // Set before the request starts, so no other call can begin a second load while this one
        // is pending.
        e = true;
        //send a message including the time when the next frame is ready
        long targetTime = SystemClock.uptimeMillis() + b.getNextDelay();

        //advance to the next frame
        b.advance();
        // Example: at uptime 1000 ms with a next delay of 100 ms, this target is due at 1100 ms,
        // even if decoding finishes at 1030.
        DelayTarget target = new DelayTarget(c, b.getCurrentFrameIndex(), targetTime);

        // Each load gets a new random key, so the memory cache never returns an earlier frame for
        // the same decoder.
        requestBuilder.signature(new FrameSignature()).into(target);
    }

    /**
     * This runs on the handler thread once a frame's target time arrives. The old frame is
     * released by a posted message, so it is freed only after the listener has been told about the
     * new one.
     */
    void onFrameReady(DelayTarget frame) {
        // After clear(), the frame that has arrived is sent to be released instead of shown, and
        // the listener is not called.
        if (h) {
            c.obtainMessage(2, frame).sendToTarget();
            return;
        }
        DelayTarget oldFrame = g;
        // Stored before the listener runs, so getCurrentFrame called from inside the callback
        // already returns the new frame.
        g = frame;
        // Passes the frame index captured in loadNextFrame, not the decoder's current index.
        callback.onFrameReady(frame.b);
        if (oldFrame != null) {
            c.obtainMessage(2, oldFrame).sendToTarget();
        }

        // This is cleared only after delivery, so the next load starts when this frame is shown,
        // not when it was decoded.
        e = false;

        // Starts the following frame only while started; after stop() the chain ends here.
        loadNextFrame();
    }

    /**
     * Disk caching must stay NONE, because FrameSignature throws when a disk cache key is built.
     */
    private static GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> getRequestBuilder(Context context,
                                                                                                           com.bumptech.glide.gifdecoder.GifDecoder decoder,
                                                                                                           int targetWidth, int targetHeight, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        GifFrameResourceDecoder resourceDecoder = new GifFrameResourceDecoder(bitmapPool);
        GifFrameModelLoader sourceDecoder = new GifFrameModelLoader();
        // A no-op source encoder: with disk caching off, the decoder object is never written out.
        Encoder<com.bumptech.glide.gifdecoder.GifDecoder> transformation = com.bumptech.glide.load.resource.NullEncoder.get();

        // skipMemoryCache and the per-load signature both keep a frame from being served from
        // cache, and override decodes at the requested size instead of the size of a view.
        return Glide.with(context)
                .using(sourceDecoder, com.bumptech.glide.gifdecoder.GifDecoder.class)
                .load(decoder)
                .as(Bitmap.class)
                .sourceEncoder(transformation)
                .decoder(resourceDecoder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(targetWidth, targetHeight);
    }

    /**
     * Cache key that is equal only to another FrameSignature holding the same UUID.
     */
    static class FrameSignature implements Key {
        private final UUID a;

        public FrameSignature() {
            // A random UUID for each instance, so no two loads share a key.
            this(UUID.randomUUID());
        }

        /**
         * Lets a fixed UUID be given, so two signatures built with the same UUID compare equal.
         */
        FrameSignature(UUID uuid) {
            this.a = uuid;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof FrameSignature) {
                FrameSignature other = (FrameSignature) o;
                return other.a.equals(a);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }


        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    /**
     * The target time is on the uptimeMillis clock, which sendMessageAtTime expects. A time that
     * has already passed is delivered at once.
     */
    static class DelayTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        private final int b;
        private final Handler a;
        private final long c;

        /**
         * Null until Glide delivers the bitmap; a() returns it.
         */
        private Bitmap d;

        public DelayTarget(Handler handler, int frameIndex, long targetTime) {
            this.a = handler;
            this.b = frameIndex;
            this.c = targetTime;
        }

        public Bitmap a() {
            return d;
        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            // Stored before the message is posted, so the bitmap is in place when message 1 is
            // handled.
            this.d = resource;
            // Message 1 carrying this target is what FrameLoaderCallback treats as a frame to
            // show.
            Message msg = a.obtainMessage(1, this);
            //deliver the frame to the handler at its target time
            a.sendMessageAtTime(msg, c);
        }
    }

    /**
     * Message 1 shows a frame and message 2 releases one. Other codes are left unhandled.
     */
    private class FrameLoaderCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                DelayTarget target = (DelayTarget) message.obj;
                onFrameReady(target);
                // true marks the message as handled.
                return true;
            } else if (message.what == 2) {
                DelayTarget target = (DelayTarget) message.obj;
                //release the replaced frame
                Glide.clear(target);
            }
            // For message 2 this false makes the Handler go on to its own handleMessage, which for
            // the plain Handler built in the constructor is the empty default.
            return false;
        }
    }
}
