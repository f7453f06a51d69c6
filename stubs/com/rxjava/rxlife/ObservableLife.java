// Stand-in for RxLife's lifecycle-bound Observable (not served): subscribe(observer) subscribes, and the
// owner's destruction disposes the subscription, so no reply reaches a destroyed screen.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        LifecycleEventObserver[] watcher = new LifecycleEventObserver[1];
        upstream.doOnSubscribe(subscription -> {
            watcher[0] = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) subscription.dispose();
            };
            lifecycle.addObserver(watcher[0]);
        }).doFinally(() -> lifecycle.removeObserver(watcher[0])).subscribe(observer);
    }
}
