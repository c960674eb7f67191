// Stand-in for RxLife's lifecycle-bound observable (the library is not served by any registry), written for this app's calls.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An observable bound to a lifecycle owner: events come on the main thread, and the
 * subscription is disposed when the owner reaches ON_DESTROY.
 */
public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Takes only an Observer and returns nothing, unlike RxLife's ObservableLife, whose subscribe
     * overloads also take lambdas and return a Disposable.
     */
    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new LifeObserver<>(observer, owner));
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(r);
        }
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private final AtomicReference<Disposable> upstream = new AtomicReference<>();
        private volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, LifecycleOwner owner) {
            this.downstream = downstream;
            this.lifecycle = owner.getLifecycle();
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream.set(d);
            onMain(() -> {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    dispose();
                } else if (!disposed) {
                    lifecycle.addObserver(this);
                }
            });
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed) {
                disposed = true;
                onMain(() -> lifecycle.removeObserver(this));
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                disposed = true;
                onMain(() -> lifecycle.removeObserver(this));
                downstream.onComplete();
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable d = upstream.get();
            if (d != null) {
                d.dispose();
            }
            onMain(() -> lifecycle.removeObserver(this));
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
