// Stand-in for Aliyun OSS Android SDK: com.alibaba.sdk.android.oss.ServiceException (the server answered an error status).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    /**
     * Holds only a message, with no status code.
     */
    public ServiceException(String message) {
        super(message);
    }
}
