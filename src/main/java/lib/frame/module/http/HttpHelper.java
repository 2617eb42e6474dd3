/*
 * Each public method only builds a body and content type for send, which reads the stored token,
 * counts up the loading dialog and queues the blocking connection on a shared pool. The pool
 * thread hands status, message and parsed result to deliver, which posts to the main looper, so
 * dialog dismissal and every callback happen on the UI thread. One dialog per helper covers
 * overlapping requests. When a callback is set, the success or the error callback runs, then the
 * finish callback, and a result asking for login logs the user out.
 */
package lib.frame.module.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvador.goglbo.base.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: 在后台线程用 HttpURLConnection 发请求, Gson 解析成 TypeToken 的类型,
 * 再在主线程回调 OnHttpCallBack (成功 / 失败, 最后 finish)。
 * 每个请求带登录用户的 token 头; 系统属性 api.host 设置时替换请求地址的协议和主机。
 */
public class HttpHelper {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpHelper");
        thread.setDaemon(true);
        return thread;
    });
    private static final Gson GSON = new Gson();
    private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

    protected Context mContext;
    private OnHttpCallBack mOnHttpCallBack;
    /**
     * deliver posts here so callbacks and dialog dismissal run on the UI thread, whatever thread
     * did the I/O.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mLoadingDlg;
    /**
     * Counts requests shown with showLoading that deliver has not finished yet; the dialog closes
     * only when this returns to zero.
     */
    private int mLoadingCount;

    public HttpHelper(Context context) {
        mContext = context;
    }

    public HttpHelper(Context context, OnHttpCallBack onHttpCallBack) {
        mContext = context;
        mOnHttpCallBack = onHttpCallBack;
    }

    public void setOnHttpCallBack(OnHttpCallBack onHttpCallBack) {
        mOnHttpCallBack = onHttpCallBack;
    }

    /**
     * A null params map sends an empty body; tag and obj are never sent, only handed back to the
     * callbacks to tell requests apart.
     */
    public void post(int tag, String url, Map<String, String> params, Object obj, boolean showLoading, TypeToken<?> type) {
        send("POST", tag, url, FORM, encode(params).getBytes(), obj, showLoading, type);
    }

    public void put(int tag, String url, Map<String, String> params, Object obj, boolean showLoading, TypeToken<?> type) {
        send("PUT", tag, url, FORM, encode(params).getBytes(), obj, showLoading, type);
    }

    public void delete(int tag, String url, Map<String, String> params, Object obj, boolean showLoading, TypeToken<?> type) {
        send("DELETE", tag, url, FORM, encode(params).getBytes(), obj, showLoading, type);
    }

    /**
     * multipart 上传: 文件放在 "file" 字段, fileName 是上传后的文件名, params 作为文本字段
     */
    public void posts(int tag, String url, File file, String fileName, Object obj, boolean showLoading,
                      Map<String, String> params, TypeToken<?> type) {
        String boundary = "----HttpHelper" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) continue;
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + (TextUtils.isEmpty(fileName) ? file.getName() : fileName)
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // The whole file is read into memory, and send later writes the finished array in one
            // call.
            InputStream in = new FileInputStream(file);
            copy(in, body);
            in.close();
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            //文件读不出时不发残缺的请求, 按失败回调
            deliver(-1, tag, e.toString(), obj, null, false);
            return;
        }
        send("POST", tag, url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), obj, showLoading, type);
    }

    private void send(final String method, final int tag, final String url, final String contentType, final byte[] body,
                      final Object obj, final boolean showLoading, final TypeToken<?> type) {
        // Read on the caller's thread before queuing, so the request carries the token that was
        // current when it was made.
        final String token = App.appInstance.getUserInfo().getToken();
        if (showLoading) {
            // deliver gets the same flag, so each increment here is matched by one dismissLoading.
            showLoading();
        }
        EXECUTOR.execute(() -> {
            // Stays -1 when no response code was read, such as on a connect timeout; msg then
            // holds the exception text.
            int status = -1;
            String msg = null;
            HttpResult<?> result = null;
            HttpURLConnection conn = null;
            try {
                //地址里的空格按 %20 发出, 同 OkHttp
                conn = (HttpURLConnection) new URL(replaceHost(url).replace(" ", "%20")).openConnection();
                conn.setRequestMethod(method);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (!TextUtils.isEmpty(token)) {
                    conn.setRequestProperty("token", token);
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                status = conn.getResponseCode();
                // For codes of 400 and above getInputStream would throw, so the body comes from
                // the error stream, which can be null and then leaves text empty.
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String text = "";
                if (in != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(in, bytes);
                    in.close();
                    text = bytes.toString("UTF-8");
                }
                msg = conn.getResponseMessage();
                conn.disconnect();
                // Text that is not JSON of this type throws into the catch, keeping status but
                // leaving result null; empty text gives null without throwing.
                result = GSON.fromJson(text, type.getType());
                if (result != null) {
                    msg = result.getMsg();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg = e.toString();
                if (conn != null) {
                    conn.disconnect();
                }
            }
            deliver(status, tag, msg, obj, result, showLoading);
        });
    }

    /**
     * posts also calls this directly with showLoading false, because its failure happens before
     * any dialog was counted.
     */
    private void deliver(final int status, final int tag, final String msg, final Object obj, final HttpResult<?> result,
                         final boolean showLoading) {
        mHandler.post(() -> {
            if (showLoading) {
                dismissLoading();
            }
            // Read once so all three calls go to the same callback even if one of them calls
            // setOnHttpCallBack.
            OnHttpCallBack callBack = mOnHttpCallBack;
            if (callBack != null) {
                // A null result, for example after a network error, always goes to the error
                // callback.
                if (result != null && result.isSuccess()) {
                    callBack.onHttpCallBack(status, tag, msg, obj, result);
                } else {
                    callBack.onHttpErrorCallBack(status, tag, msg, obj, result);
                }
                callBack.onHttpFinishCallBack(status, tag, msg, obj, result);
            }
            // 登录失效: 还在登录状态时退出登录, 回到登录页
            if (result != null && result.isNeedlogin()
                    && !TextUtils.isEmpty(App.appInstance.getUserInfo().getToken())) {
                App.appInstance.logout();
            }
        });
    }

    /**
     * With an Application context or a finishing Activity the count still rises, but no dialog is
     * shown.
     */
    private void showLoading() {
        mLoadingCount++;
        if (mLoadingDlg == null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mLoadingDlg = ProgressDialog.show(mContext, null, null);
        }
    }

    private void dismissLoading() {
        // Example: two overlapping requests raise the count to 2; the first deliver drops it to 1
        // and keeps the dialog, the second reaches 0 and dismisses it.
        mLoadingCount--;
        if (mLoadingCount == 0 && mLoadingDlg != null) {
            if (mLoadingDlg.isShowing()) {
                mLoadingDlg.dismiss();
            }
            mLoadingDlg = null;
        }
    }

    /**
     * api.host 设置时, 用它替换 url 的协议、主机和端口
     */
    static String replaceHost(String url) {
        // A value ending in '/' loses that slash, then the part of url from the first '/' after
        // its scheme is appended, so scheme, host and port are swapped while path and query stay;
        // a url with no path gives just the host.
        String host = System.getProperty("api.host");
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // The + 3 skips past "://" so its slashes are not taken as the start of the path.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? host : host + url.substring(path);
    }

    /**
     * 参数编成 application/x-www-form-urlencoded, 跳过 null 值
     */
    static String encode(Map<String, String> params) {
        // Example: a="1 2", b=null, c="x&y" gives a=1+2&c=x%26y; pair order follows the map's
        // iteration order.
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) continue;
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Called on the main thread; onHttpCallBack or onHttpErrorCallBack comes first, then
     * onHttpFinishCallBack.
     */
    public interface OnHttpCallBack {
        <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result);

        <T> void onHttpErrorCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result);

        <T> void onHttpFinishCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result);
    }
}
