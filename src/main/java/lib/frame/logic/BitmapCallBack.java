/*
 * Receives the outcome of an asynchronous bitmap load: the bitmap, or a failure.
 */
package lib.frame.logic;

import android.graphics.Bitmap;

public interface BitmapCallBack {

    void getBitmapSuccess(Bitmap bitmap);

    void getBitmapFailure();
}
