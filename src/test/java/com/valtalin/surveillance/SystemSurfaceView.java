package com.valtalin.surveillance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * What the system does for a SurfaceView, which the host leaves without a surface (its holder has
 * no surface, no frame and no canvas): once the view is attached and laid out its surface is
 * created, with the view's size, and the holder's callbacks are told (callbacks added later are
 * not, as on a device); drawing locks a canvas over a picture of that size, and each posted picture
 * is counted, and so is each bitmap drawn on it. Used with @Config(shadows = SystemSurfaceView.class).
 */
@Implements(SurfaceView.class)
public class SystemSurfaceView extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    /** The holder of a surface. */
    public static class Holder extends FakeSurfaceHolder {
        private Surface surface;
        private final Rect frame = new Rect();
        private Bitmap picture;
        /** Pictures posted to the surface so far. */
        public volatile int posted;
        /** Bitmaps drawn on the surface so far (frames, not animations drawn in other ways). */
        public volatile int bitmapsDrawn;

        void create(int width, int height) {
            if (surface != null) {
                return;
            }
            frame.set(0, 0, Math.max(width, 1), Math.max(height, 1));
            picture = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
            surface = new Surface(new SurfaceTexture(0));
            for (SurfaceHolder.Callback cb : new ArrayList<>(getCallbacks())) {
                cb.surfaceCreated(this);
                cb.surfaceChanged(this, android.graphics.PixelFormat.RGBA_8888, frame.width(), frame.height());
            }
        }

        public boolean isCreated() {
            return surface != null;
        }

        @Override
        public Surface getSurface() {
            return surface != null ? surface : new Surface();
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(frame);
        }

        @Override
        public Canvas lockCanvas() {
            if (surface == null) {
                return null;
            }
            return new Canvas(picture) {
                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, android.graphics.Paint paint) {
                    bitmapsDrawn++;
                    super.drawBitmap(bitmap, left, top, paint);
                }
            };
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        realView.post(() -> holder.create(realView.getWidth(), realView.getHeight()));
    }

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}
