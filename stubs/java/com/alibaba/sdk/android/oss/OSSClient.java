// Stand-in for Aliyun OSS Android SDK: com.alibaba.sdk.android.oss.OSSClient.
// Uploads for real: an HTTP PUT of the bytes (file path or byte[]) to endpoint + "/" + bucket + "/" + objectKey,
// signed like OSS V1 with the STS credentials (headers Date, Content-Type, x-oss-security-token,
// Authorization "OSS <accessKeyId>:<signature>"). Progress and completion callbacks run on the main thread.
// Network errors become ClientException (retried up to maxErrorRetry), a non-2xx answer a ServiceException.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
        executor = new ThreadPoolExecutor(conf.maxConcurrentRequest, conf.maxConcurrentRequest, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> {
            Thread t = new Thread(r, "oss-upload");
            t.setDaemon(true);
            return t;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Completion and progress callbacks are posted to the main thread here, while the SDK calls
     * them on its own worker threads; this method also returns nothing, where the SDK returns a
     * task that can be cancelled or waited on.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        executor.execute(() -> {
            try {
                PutObjectResult result = putObject(request);
                mainHandler.post(() -> completedCallback.onSuccess(request, result));
            } catch (ClientException e) {
                mainHandler.post(() -> completedCallback.onFailure(request, e, null));
            } catch (ServiceException e) {
                mainHandler.post(() -> completedCallback.onFailure(request, null, e));
            }
        });
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        IOException last = null;
        for (int i = 0; i <= conf.maxErrorRetry; i++) {
            try {
                return put(request);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new ClientException("upload of " + request.getObjectKey() + " failed: " + last, last);
    }

    private PutObjectResult put(final PutObjectRequest request) throws IOException, ServiceException {
        String key = request.getObjectKey();
        StringBuilder path = new StringBuilder();
        for (String part : key.split("/", -1)) {
            path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        String contentType = URLConnection.guessContentTypeFromName(key);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = fmt.format(new Date());
        String token = credentialProvider.getSecurityToken();
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\n" + "x-oss-security-token:" + token + "\n"
                + "/" + request.getBucketName() + "/" + key;

        // The bucket goes into the URL path (endpoint/bucket/key) in this stub, whereas the SDK
        // puts the bucket name in front of the endpoint host as a subdomain.
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/" + request.getBucketName() + path).openConnection();
        try (InputStream in = request.getUploadData() != null
                ? new ByteArrayInputStream(request.getUploadData()) : new FileInputStream(request.getUploadFilePath())) {
            final long total = request.getUploadData() != null
                    ? request.getUploadData().length : new File(request.getUploadFilePath()).length();
            conn.setConnectTimeout(conf.connectionTimeout);
            conn.setReadTimeout(conf.socketTimeout);
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("x-oss-security-token", token);
            conn.setRequestProperty("Authorization", "OSS " + credentialProvider.getAccessKeyId() + ":"
                    + sign(credentialProvider.getSecretKeyId(), toSign));
            final OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            try (OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (progress != null) {
                        final long current = sent;
                        mainHandler.post(() -> progress.onProgress(request, current, total));
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new ServiceException("OSS answered " + code + ": " + readAll(conn.getErrorStream()));
            }
            readAll(conn.getInputStream());
            return new PutObjectResult();
        } finally {
            conn.disconnect();
        }
    }

    private static String sign(String secret, String toSign) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes("UTF-8")));
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
