// Stand-in for Google Play services: com.google.android.gms.tasks.Tasks (completed tasks).
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) {
                return result;
            }
        };
    }

    public static <TResult> Task<TResult> forException(@NonNull final Exception e) {
        return new Task<TResult>() {
            @Override
            public <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
                if (exceptionType.isInstance(e)) {
                    throw exceptionType.cast(e);
                }
                // Unlike the real Task, which throws RuntimeExecutionException here, this stub
                // throws a plain RuntimeException.
                throw new RuntimeException(e);
            }
        };
    }
}
