/*
 * A single instance, created lazily, owns a main-looper handler, and every callback is posted
 * through it. asyncPutImage checks the file and wraps its body in ProgressRequestBody to report
 * percentages while OkHttp writes it. It then enqueues the call on Retrofit's call factory and
 * parses the JSON reply into HttpDataEntity<UploadImageEntity>. Success needs status 0 and a
 * non-empty data.path. Otherwise uploadFail gets the server's message or a generic text.
 */
package com.team.makeupdot.utils.oss;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.http.HttpProxy;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import retrofit2.Retrofit;

/**
 * Uploads chat media to the app server's file upload (module "chat"), through the same client,
 * address and token as every other request. The callbacks run on the main thread; uploadSuccess
 * gets the path the server returned and the object name the file was sent under.
 */
public class OssServiceUtil {

    private static final String UPLOAD_PATH = "/app/alioss/fileUpload";
    private static OssServiceUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OssServiceUtil() {
    }

    /**
     * The lock is taken only while no instance exists yet. Later calls return the stored one
     * directly.
     */
    public static OssServiceUtil getInstance() {
        if (instance == null) {
            synchronized (OssServiceUtil.class) {
                if (instance == null) {
                    instance = new OssServiceUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Uploads the local file at path under the object name namePrex.
     */
    public void asyncPutImage(String namePrex, String path, UploadCallback callback) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // An empty path, a missing file or a directory fails before any network call, and that
        // failure is still posted to the main thread.
        if (file == null || !file.isFile()) {
            postFail(callback, "文件不存在");
            return;
        }
        Retrofit retrofit = HttpProxy.getInstance().getRetrofit();
        // The leading slash makes the path replace any path segments of the base URL. module=chat
        // is then added as a query parameter.
        HttpUrl url = retrofit.baseUrl().newBuilder(UPLOAD_PATH)
                .addQueryParameter("module", "chat")
                .build();
        // An empty namePrex falls back to the local file name. The chosen name is also handed back
        // in uploadSuccess.
        String fileName = TextUtils.isEmpty(namePrex) ? file.getName() : namePrex;
        // Sent as octet-stream whatever the file type. The wrapper counts the bytes as they are
        // written.
        RequestBody fileBody = new ProgressRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), file), callback);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", fileName, fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // enqueue runs the call on OkHttp's own thread. Each outcome is posted back to the main
        // thread.
        retrofit.callFactory().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(callback, "上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpDataEntity<UploadImageEntity> entity = null;
                // Try-with-resources closes the body even when reading or parsing fails. string()
                // reads the whole reply.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful() && responseBody != null) {
                        entity = new Gson().fromJson(responseBody.string(),
                                new TypeToken<HttpDataEntity<UploadImageEntity>>() {
                                }.getType());
                    }
                } catch (IOException | RuntimeException e) {
                    // Read errors and bad JSON are both treated as no reply.
                    entity = null;
                }
                // Success needs status 0 and a non-empty data.path. An HTTP error or a reply
                // missing either one goes to the fail branch.
                if (entity != null && entity.status == 0 && entity.data != null && !TextUtils.isEmpty(entity.data.path)) {
                    String remotePath = entity.data.path;
                    handler.post(() -> {
                        if (callback != null) {
                            callback.uploadSuccess(remotePath, fileName);
                        }
                    });
                } else {
                    // Prefers the server's own message and falls back to the generic failure text.
                    postFail(callback, entity == null || TextUtils.isEmpty(entity.message) ? "上传失败" : entity.message);
                }
            }
        });
    }

    private void postFail(UploadCallback callback, String error) {
        // A null callback is allowed, and the post then does nothing.
        handler.post(() -> {
            if (callback != null) {
                callback.uploadFail(error);
            }
        });
    }

    public interface UploadCallback {
        void uploadSuccess(String url, String name);

        void uploadFail(String error);

        /**
         * percent of the file sent, 0 to 100.
         */
        void progressCallback(int percent);
    }

    /**
     * Reports the share of the body written, each time the whole percent changes.
     */
    private class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadCallback callback;

        ProgressRequestBody(RequestBody delegate, UploadCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length of the wrapped file body. If it is 0 or less, the first write reports
            // 100.
            final long total = contentLength();
            // The ForwardingSink counts the bytes passed to the real sink. Okio.buffer lets the
            // wrapped body write into a buffer that is emptied into it.
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counted only after the bytes are handed on, so the percent never runs ahead
                    // of what was written.
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, with a total of 1,000,000, 8192 bytes written gives 0 and
                    // 20,000 gives 2. A post happens only when the whole percent changes, not once
                    // per chunk.
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.post(() -> {
                            if (callback != null) {
                                callback.progressCallback(percent);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(countingSink);
            // Without this flush, the tail still in the wrapping buffer would never reach the real
            // sink or be counted.
            countingSink.flush();
        }
    }
}
