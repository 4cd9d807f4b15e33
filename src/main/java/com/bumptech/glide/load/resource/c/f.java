package com.bumptech.glide.load.resource.c;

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
class f {

    public interface b {
        /**
         * Callback for when the frame at a particular index is ready to be displayed
         */
        void b(int index);
    }

    private final b a_3;
    private final Handler c;
    private final com.bumptech.glide.gifdecoder.GifDecoder b;

    /**
     * True while a frame load is in flight; e() starts at most one load at a time.
     */
    private boolean e = false;
    /**
     * True between a() and b(). While false, e() queues no new load.
     */
    private boolean d = false;
    /**
     * Set by c(). A frame that arrives while this is set is released instead of being shown.
     */
    private boolean h;
    /**
     * The frame currently on display. It is released when replaced or when c() runs.
     */
    private a g;
    private GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> f_3;

    public f(Context context, b listener, com.bumptech.glide.gifdecoder.GifDecoder decoder, int width, int height) {
        this(listener, decoder, null, a(context, decoder, width, height, Glide.get(context).getBitmapPool()));
    }

    f(b listener, com.bumptech.glide.gifdecoder.GifDecoder decoder, Handler handler,
                GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // With no handler given, frames are delivered and released on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new c());
        }

        this.a_3 = listener;
        this.b = decoder;
        this.c = handler;
        this.f_3 = requestBuilder;
    }

    public void a(Transformation<Bitmap> frameTransformation) {
        if (frameTransformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        this.f_3 = f_3.transform(frameTransformation);
    }

    /**
     * Calling this while already running does nothing. It resets the flag set by c(), so frames
     * are shown again after a clear.
     */
    public void a() {
        if (d) {
            return;

        }

        d = true;
        h = false;
        e();
    }

    /**
     * A load already in flight still finishes and is shown. Only the next load is not queued.
     */
    public void b() {
        d = false;

    }

    public void c() {
        b();
        if (g != null) {
            Glide.clear(g);
            g = null;
        }
        h = true;
    }

    public Bitmap d() {
        return g != null ? g.a() : null;
    }

    /**
     * The target time is read before b.a() is called, and the frame index is read after it.
     * Swapping these calls changes both values.
     */
    private void e() {
        if (!d || e) {
            return;
        }
        e = true;
        //send a message including the time when the next frame is ready
        long targetTime = SystemClock.uptimeMillis() + b.getNextDelay();

        //advance to the next frame
        b.advance();
        a target = new a(c, b.getCurrentFrameIndex(), targetTime);

        // Each load gets a new random key, so the memory cache never returns an earlier frame for
        // the same decoder.
        f_3.signature(new d()).into(target);
    }

    /**
     * This runs on the handler thread once a frame's target time arrives. The old frame is
     * released by a posted message, so it is freed only after the listener has been told about the
     * new one.
     */
    void a(a frame) {
        if (h) {
            c.obtainMessage(2, frame).sendToTarget();
            return;
        }
        a oldFrame = g;
        g = frame;
        a_3.b(frame.b);
        if (oldFrame != null) {
            c.obtainMessage(2, oldFrame).sendToTarget();
        }

        // This is cleared only after delivery, so the next load starts when this frame is shown,
        // not when it was decoded.
        e = false;

        e();
    }

    /**
     * Disk caching must stay NONE, because the d key throws when a disk cache key is built.
     */
    private static GenericRequestBuilder<com.bumptech.glide.gifdecoder.GifDecoder, com.bumptech.glide.gifdecoder.GifDecoder, Bitmap, Bitmap> a(Context context,
                                                                                                           com.bumptech.glide.gifdecoder.GifDecoder decoder,
                                                                                                           int targetWidth, int targetHeight, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        h resourceDecoder = new h(bitmapPool);
        g sourceDecoder = new g();
        Encoder<com.bumptech.glide.gifdecoder.GifDecoder> transformation = com.bumptech.glide.load.resource.NullEncoder.get();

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

    static class d implements Key {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID uuid) {
            this.a = uuid;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof d) {
                d other = (d) o;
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
    static class a extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        private final int b;
        private final Handler a;
        private final long c;

        private Bitmap d;

        public a(Handler handler, int frameIndex, long targetTime) {
            this.a = handler;
            this.b = frameIndex;
            this.c = targetTime;
        }

        public Bitmap a() {
            return d;
        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            this.d = resource;
            Message msg = a.obtainMessage(1, this);
            //deliver the frame to the handler at its target time
            a.sendMessageAtTime(msg, c);
        }
    }

    /**
     * Message 1 shows a frame and message 2 releases one. Other codes are left unhandled.
     */
    private class c implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                a target = (a) message.obj;
                a(target);
                return true;
            } else if (message.what == 2) {
                a target = (a) message.obj;
                //release the replaced frame
                Glide.clear(target);
            }
            return false;
        }
    }
}
