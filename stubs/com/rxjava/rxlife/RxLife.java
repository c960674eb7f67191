// Stand-in for RxLife (the library is not served by any registry), written for this app's calls.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    /**
     * Use as observable.to(RxLife.toMain(owner)): delivered on the main thread, disposed at ON_DESTROY.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
