package com.valvador.goglbo.http;

import android.content.Context;

/**
 * App 的 HttpHelper, 请求、token 和回调都在 lib.frame 的 HttpHelper 里
 */
public class HttpHelper extends lib.frame.module.http.HttpHelper {

    /**
     * Only a constructor. All request, token and callback behaviour comes from the parent.
     */
    public HttpHelper(Context context) {
        super(context);
    }
}
