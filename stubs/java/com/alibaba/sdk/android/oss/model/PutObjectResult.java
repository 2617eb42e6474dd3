// Stand-in for Aliyun OSS Android SDK: com.alibaba.sdk.android.oss.model.PutObjectResult (the answer to a put).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
