// Stand-in for Aliyun OSS Android SDK: com.alibaba.sdk.android.oss.ClientException (local failure: network, file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
