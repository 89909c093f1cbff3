package com.telvorix.util;

import com.c.a.b.d_2;
import com.c.a.b.f_2;

public class ImageOptions {

    public static final d_2 defaultOptions() {
        return new f_2().b(true).d(true).a(new com.c.a.b.c.b_2(300)).d();
    }

    /**
     * Starts from defaultOptions() and applies round on top of it.
     */
    public static final d_2 roundedOptions(int round) {
        return new f_2()
                .a(defaultOptions())
                .a(new com.c.a.b.c.c(round)).d();
    }
}
