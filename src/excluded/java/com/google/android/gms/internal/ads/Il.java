/*
 * Records string keys in a shared Bundle as integer codes: H stores 2, a stores 3 without keeping
 * its value, t stores 1, and the synchronized writers serialize updates; b, c and k do nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public final class Il implements Ki {
    public final Bundle m = new Bundle();

    @Override
    public final synchronized void H(String key) {
        this.m.putInt(key, 2);
    }

    @Override
    public final synchronized void a(String key, String value) {
        this.m.putInt(key, 3);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void k(String key) {
    }

    @Override
    public final synchronized void t(String key) {
        this.m.putInt(key, 1);
    }
}
