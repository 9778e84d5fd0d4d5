/*
 * Lifecycle observer that forwards events to the holder's adView and picks the call from the
 * event's ordinal.
 */
package com.syrator.timer;

import ui.AdViewHolder;

import androidx.lifecycle.l_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.r_2;

public final class AdManager$3 implements p_2 {
    public final AdViewHolder val$holder;

    public AdManager$3(AdViewHolder holder) {
        this.val$holder = holder;
    }

    @Override // androidx.lifecycle.p_2
    public final void a(r_2 owner, l_2 event) {
        // Ordinal 2 calls d(), 3 calls c() and 5 calls a(); all other ordinals are ignored.
        int ordinal = event.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 5) {
                    return;
                }
                this.val$holder.adView.a();
                return;
            }
            this.val$holder.adView.c();
            return;
        }
        this.val$holder.adView.d();
    }
}
