// Stand-in for Google Play services: com.google.android.gms.tasks.Task. The stand-in's tasks are already complete
// (made by Tasks.forResult / Tasks.forException); listeners run on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

public abstract class Task<TResult> {
    public abstract <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X;

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull Activity activity, @NonNull final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(Task.this));
        return this;
    }
}
