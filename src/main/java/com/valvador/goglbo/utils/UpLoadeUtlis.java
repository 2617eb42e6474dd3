package com.valvador.goglbo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.OssBean;

import java.io.ByteArrayOutputStream;
import java.io.File;

import lib.frame.logic.BitmapCallBack;
import lib.frame.logic.LogicImgShow;
import lib.frame.utils.UIHelper;

/**
 * description：上传 工具类（阿里云 OSS）
 */
public class UpLoadeUtlis {
    private static UpLoadeUtlis instance;

    // 时长设置
    ClientConfiguration clientConfiguration = new ClientConfiguration();

    private UpLoadeUtlis() {
        clientConfiguration.setConnectionTimeout(30 * 1000); // 连接超时
        clientConfiguration.setSocketTimeout(30 * 1000); // socket超时
        clientConfiguration.setMaxConcurrentRequest(8); // 最大并发请求数
        clientConfiguration.setMaxErrorRetry(5); // 失败后最大重试次数
    }

    public static UpLoadeUtlis getInstance() {
        if (instance == null) {
            synchronized (UpLoadeUtlis.class) {
                if (instance == null) {
                    instance = new UpLoadeUtlis();
                }
            }
        }
        return instance;
    }

    /**
     * @param ossBean         文件凭证
     * @param uploadType      上传类型
     * @param fileNameOrFiels 上传文件的本地路径
     */
    public void init(final Context context, final OssBean ossBean, int uploadType, String fileNameOrFiels, final OssUpCallback ossUpCallback) {
        String Objectkey;
        PutObjectRequest oosRequest;
        if (ossBean == null) {
            return;
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.credentials.access_key_id, ossBean.credentials.access_key_secret, ossBean.credentials.security_token);
        if (uploadType == 1) {
            Objectkey = System.currentTimeMillis() + ".jpg";
        } else {
            Objectkey = System.currentTimeMillis() + ".mp4";
        }
        OSS oss = new OSSClient(context, ossBean.credentials.endpoint, credentialProvider, clientConfiguration);
        oosRequest = new PutObjectRequest(ossBean.credentials.bucket, ossBean.credentials.patch + Objectkey, fileNameOrFiels);
        //进度监听
        oosRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize, totalSize);
            }
        });
        oss.asyncPutObject(oosRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                ossUpCallback.onSuccess(ossBean.credentials.domain + request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                UIHelper.ToastMessage(context, context.getString(R.string.video_upload_error));
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                ossUpCallback.onFailure(clientExcepion, serviceException);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param ossBean                         上传文件凭证
     * @param uploadType                      上传文件类型
     * @param fileNameType                    未使用
     * @param fileNameOrFiels                 上传文件的本地路径
     * @param ossUpMoreImgCallback OssUpMoreFileCallback 上传回调
     */
    public void oosUploadFile(final Context context, final OssBean ossBean, int uploadType, String fileNameType, final String fileNameOrFiels, final OssUpMoreImgCallback ossUpMoreImgCallback) {
        if (ossBean == null) {
            return;
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.credentials.access_key_id, ossBean.credentials.access_key_secret, ossBean.credentials.security_token);
        String Objectkey = "";
        if (uploadType == 1) {
            Objectkey = System.currentTimeMillis() + ".jpg";
        } else if (uploadType == 4) {
            Objectkey = System.currentTimeMillis() + ".pdf";
        } else if (uploadType == 5) {
            Objectkey = System.currentTimeMillis() + ".doc";
        }
        final String finalObjectkey = Objectkey;
        final OSS oss = new OSSClient(context, ossBean.credentials.endpoint, credentialProvider, clientConfiguration);
        // 图片转成字节流上传，其他文件按本地路径上传
        if (uploadType == 1) {
            LogicImgShow.getInstance(context).getBitmap(fileNameOrFiels, new BitmapCallBack() {
                @Override
                public void getBitmapSuccess(Bitmap bitmap) {
                    PutObjectRequest oosRequest;
                    oosRequest = new PutObjectRequest(ossBean.credentials.bucket, ossBean.credentials.patch + finalObjectkey, Bitmap2Bytes(bitmap));
                    oss.asyncPutObject(oosRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            ossUpMoreImgCallback.onSuccess(ossBean.credentials.domain + request.getObjectKey(),0);
                        }
                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Log.d("myTag", "onFailure: ----服务器异常");
                            }
                            ossUpMoreImgCallback.onFailure(request, clientExcepion, serviceException);
                        }
                    });
                }

                @Override
                public void getBitmapFailure() {
                    ossUpMoreImgCallback.onFailure(null, null, null);
                }
            });
        } else {
            PutObjectRequest oosRequest = new PutObjectRequest(ossBean.credentials.bucket, ossBean.credentials.patch + finalObjectkey, fileNameOrFiels);
            oss.asyncPutObject(oosRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    ossUpMoreImgCallback.onSuccess(ossBean.credentials.domain + request.getObjectKey(), 0);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.d("myTag", "onFailure: ----服务器异常");
                    }
                    ossUpMoreImgCallback.onFailure(request, clientExcepion, serviceException);
                }
            });
        }
    }

    /**
     * @param ossBean                        文件上传凭证
     * @param uploadType                     上传文件类型
     * @param contentUrl                     上传的文件路径
     * @param ossUpMoreImgCallback OssUpMoreFileCallback 上传回调
     */
    public void ossUploadFileSingle(final Context context, final OssBean ossBean, int uploadType,final String contentUrl, final OssUpMoreImgCallback ossUpMoreImgCallback) {
        if (ossBean == null) {
            return;
        }
        if(TextUtils.isEmpty(contentUrl)){
            return;
        }
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.credentials.access_key_id, ossBean.credentials.access_key_secret, ossBean.credentials.security_token);
        String Objectkey = "";
        if (uploadType == 1) {
            File file = new File(contentUrl);
            Objectkey = file.getName();
        } else {
            Objectkey = System.currentTimeMillis() + ".mp4";
        }
        final String finalObjectkey = Objectkey;
        final OSS oss = new OSSClient(context, ossBean.credentials.endpoint, credentialProvider, clientConfiguration);
        // 图片转成字节流上传，其他文件按本地路径上传
        if (uploadType != 1) {
            oss.asyncPutObject(new PutObjectRequest(ossBean.credentials.bucket, ossBean.credentials.patch + finalObjectkey, contentUrl), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    ossUpMoreImgCallback.onSuccess(ossBean.credentials.domain + request.getObjectKey(), 0);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    ossUpMoreImgCallback.onFailure(request, clientExcepion, serviceException);
                }
            });
            return;
        }
        LogicImgShow.getInstance(context).getBitmap(contentUrl, new BitmapCallBack() {
            @Override
            public void getBitmapSuccess(Bitmap bitmap) {
                PutObjectRequest oosRequest = new PutObjectRequest(ossBean.credentials.bucket, ossBean.credentials.patch + finalObjectkey, Bitmap2Bytes(bitmap));
                oss.asyncPutObject(oosRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        ossUpMoreImgCallback.onSuccess(ossBean.credentials.domain + request.getObjectKey(), 0);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.d("myTag", "onFailure: ----服务器异常");
                        }
                        ossUpMoreImgCallback.onFailure(request, clientExcepion, serviceException);
                    }
                });
            }

            @Override
            public void getBitmapFailure() {
                ossUpMoreImgCallback.onFailure(null, null, null);
            }
        });
    }

    /**
     * BItmap 转字节流
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }

    public interface OssUpCallback {
        void onSuccess(String url);

        void inProgress(long currentSize, long totalSize);

        void onFailure(ClientException clientException, ServiceException serviceException);
    }

    public interface OssUpMoreImgCallback {
        void onSuccess(String url,int position);

        void inProgress(long currentSize, long totalSize);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }
}
