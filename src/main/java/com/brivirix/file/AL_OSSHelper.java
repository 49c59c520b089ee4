/*
 * Uploads a local file to an Alibaba Cloud OSS bucket using temporary STS credentials read from a
 * JSON request, and reports each outcome to native code through CocosJni.nativeCallBackUploadFile.
 * uploadFile parses the request, builds or reuses the OSS client held in the fields, attaches an
 * optional server callback and a throttled progress listener, then starts an asynchronous put.
 * Status codes sent back are -2 for bad parameters, 0 for a progress percent, 1 for success and -3
 * for a failure with a message. init does nothing, so uploadFile needs no setup call first.
 */
package com.brivirix.file;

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
import com.calrevia.CocosJni;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class AL_OSSHelper implements FileInterface
{
    static final String TAG = "AL_OSSHelper";
    /**
     * Client shared across calls; created on the first upload and replaced only when the STS
     * security token changes, so a new endpoint or key pair with the same token keeps the old
     * client.
     */
    OSS oss = null;
    /**
     * Token the current client was built with, compared against each request's security_token to
     * decide whether to rebuild.
     */
    String lastToken = "";

    @Override
    public void init() {

    }


    @Override
    public void uploadFile(JSONObject par) {
        //通过STS访问OSS数据，需要通过STS服务认证
        String endpoint;
        //sts服务返回的临时ak信息
        String accessKeyId;
        String accessKeySecret;
        String securityToken;
        //返回bucket和object信息
        String bucketName;
        String objectKey;
        //本地路径
        String uploadFilePath;
        //回调
        String callBack;
        String callBackBody;
        // Every key read here is required; a missing key or wrong type lands in the catch, reports
        // -2 and starts no upload.
        try {
            uploadFilePath =  par.getString("path");
            endpoint = par.getString("upload_endpoint");
            bucketName =  par.getString("bucket");
            objectKey =  par.getString("object");

            JSONObject certificate = par.getJSONObject("sts_certificate");
            accessKeyId =  certificate.getString("access_key");
            accessKeySecret =  certificate.getString("access_secret");
            securityToken =  certificate.getString("security_token");
            callBack = null;
            callBackBody = null;
            // The callback block is optional, but once present both callback_url and callback_body
            // must exist, otherwise the whole request fails with -2.
            if (par.has("call_back_certificate"))
            {
                JSONObject callBack_certificate = par.getJSONObject("call_back_certificate");
                callBack = callBack_certificate.getString("callback_url");
                callBackBody = callBack_certificate.getString("callback_body");
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
            CocosJni.nativeCallBackUploadFile(-2, "param error");
            return;
        }

        // reuse the client while the STS token stays the same
        if (oss == null || !lastToken.equals(securityToken))
        {
            // These limits (15 s connect and socket timeouts, 5 concurrent requests, 2 retries)
            // apply to every upload made through this client until it is rebuilt.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);

            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            oss = new OSSClient(Cocos2dxActivity.getContext(), endpoint, credentialProvider, conf);
            lastToken = securityToken;
        }

        // create a put request, and specify thebucket and the object.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

        // Passed as OSS callback parameters, so after storing the object the OSS server posts
        // callbackBody as JSON to callbackUrl.
        if (callBack!=null && callBackBody!=null)
        {
            // The copies exist because callBack and callBackBody are assigned more than once and
            // so cannot be captured by the anonymous map below.
            String finalCallBack = callBack;
            String finalCallBackBody = callBackBody;
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", finalCallBack);
                    put("callbackBody", finalCallBackBody);
                    put("callbackBodyType", "application/json");
                }
            });
        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
        {
            //上次回报的进度
            int lastCallBackProgress = 0;

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
            {
                // Skips reports with an unknown or zero size, which would otherwise divide by zero
                // or report 0%.
                if (totalSize <= 0 || currentSize<=0)
                {
                    return;
                }

                //当前进度
                int nProgress = (int)((float)currentSize/totalSize*100);
                //差值超过15%
                if (nProgress - lastCallBackProgress > 15)
                {
                    // Only a jump of more than 15 points since the last report is forwarded; with
                    // progress arriving in small steps, reports land near 16, 32, 48, 64, 80 and
                    // 96, and the step from 96 to 100 is dropped, so completion is signalled only
                    // by code 1 in onSuccess.
                    lastCallBackProgress = nProgress;
                }
                else
                {
                    return;
                }
                // Code 0 carries the whole percent as a decimal string.
                CocosJni.nativeCallBackUploadFile(0, Integer.toString(nProgress));
            }
        });

        // asynchronous uploading
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "UploadSuccess tag="+result.getETag()+" RequestId="+result.getRequestId());
                CocosJni.nativeCallBackUploadFile(1, "");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // request exception
                String strDes = "upload failed";
                if(clientException != null) {
                    // 本地客户端异常, 如网络异常
                    Log.d(TAG, "onFailure clientException="+clientException.toString());
                    strDes = clientException.getMessage();
                }
                // The service exception is checked last, so when both are present its message
                // wins; if neither is set the message stays "upload failed".
                if (serviceException != null) {
                    // 服务端异常返回
                    Log.e(TAG, "onFailure serviceException="+serviceException.toString());
                    strDes = serviceException.getMessage();
                }
                CocosJni.nativeCallBackUploadFile(-3, strDes);
            }
        });
    }
}
