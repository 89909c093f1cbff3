package com.valtalin.surveillance;

import android.graphics.Movie;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * What the system's GIF decoder does for android.graphics.Movie, which the host leaves without one
 * (every decode gives null there): a GIF's size and play time read from its header and frame delays.
 * Drawing a frame draws nothing. Used with @Config(shadows = SystemGifMovie.class) by the tests of
 * screens that play the app's GIF animations.
 */
@Implements(Movie.class)
public class SystemGifMovie {
    private int width;
    private int height;
    private int duration;

    @Implementation
    protected static Movie decodeStream(InputStream in) {
        try {
            return decode(in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static Movie decodeByteArray(byte[] data, int offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(data, offset, bytes, 0, length);
        return decode(bytes);
    }

    private static Movie decode(byte[] b) {
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') {
            return null;
        }
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        SystemGifMovie shadow = Shadow.extract(movie);
        shadow.width = (b[6] & 0xff) | (b[7] & 0xff) << 8;
        shadow.height = (b[8] & 0xff) | (b[9] & 0xff) << 8;
        int centis = 0;
        for (int i = 13; i + 5 < b.length; i++) {
            if ((b[i] & 0xff) == 0x21 && (b[i + 1] & 0xff) == 0xf9 && b[i + 2] == 4) {
                centis += (b[i + 4] & 0xff) | (b[i + 5] & 0xff) << 8;
            }
        }
        shadow.duration = centis > 0 ? centis * 10 : 1000;
        return movie;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected boolean isOpaque() {
        return false;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    @Implementation
    protected boolean setTime(int time) {
        return true;
    }

    @Implementation
    protected void draw(android.graphics.Canvas canvas, float x, float y, android.graphics.Paint paint) {
    }

    @Implementation
    protected static void nativeDestructor(long movie) {
    }
}
