/*
 * When its lifecycle owner reaches ON_DESTROY, removes the timer observer kept in the shared
 * reference from the holder's registry. It locks the holder so this removal does not interleave
 * with other code synchronized on the same holder.
 */
package com.syrator.timer;

import runtime.ObjectRef;
import runtime.Preconditions;

import update.ObserverHolder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import core.TimerObserver;

public final class AppUpdateKt$appUpdate$2$lifecycleObserver$1 implements LifecycleEventObserver {
    public final ObserverHolder lock;
    public final ObjectRef observerRef;

    public AppUpdateKt$appUpdate$2$lifecycleObserver$1(ObserverHolder observerHolder, ObjectRef observerRef) {
        this.lock = observerHolder;
        this.observerRef = observerRef;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The reference is read when the event arrives, not at construction, so the observer
            // can be stored in it after this object is created.
            Object element = this.observerRef.element;
            Preconditions.checkNotNull(element);
            TimerObserver timerObserver = (TimerObserver) element;
            ObserverHolder holder = this.lock;
            synchronized (holder) {
                holder.registry.unregister(timerObserver);
            }
        }
    }
}
