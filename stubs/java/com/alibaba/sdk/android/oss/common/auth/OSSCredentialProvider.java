// Stand-in for Aliyun OSS Android SDK: com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * The SDK's provider has getFederationToken() instead.
 */
public interface OSSCredentialProvider {
    String getAccessKeyId();

    String getSecretKeyId();

    String getSecurityToken();
}
