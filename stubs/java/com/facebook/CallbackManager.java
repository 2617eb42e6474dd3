// Stand-in for the Facebook SDK: com.facebook.CallbackManager. The stand-in's login opens no Facebook screen,
// so no activity result is ever Facebook's: onActivityResult answers false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
