/*
 * Uploads a local file as a multipart POST and yields the URL from the service response. A lazily
 * created singleton holds one API proxy built by HttpServiceFactory. uploadFile checks the path
 * and wraps the file as an octet-stream part named "file". It then passes the response through
 * RxHelper's unwrapping and scheduler transformers.
 */
package com.dratavan.xchat_android_core.file;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import java.io.File;

import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads files (pictures, voice, logs) to the app's server, which answers with the file's URL.
 */
public class FileModel extends BaseModel {
    private final Api api = HttpServiceFactory.create(Api.class);

    public static FileModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when Helper is first loaded, on the first get(), and JVM
     * class loading makes that initialisation thread-safe.
     */
    private static final class Helper {
        private static final FileModel INSTANCE = new FileModel();
    }

    private FileModel() {
    }

    /**
     * Emits the URL on the main thread; a missing file or a server error fails.
     */
    public Single<String> uploadFile(String path) {
        File file = new File(path);
        // isFile is false for a missing path and for a directory, so both fail here before any
        // request is made.
        if (!file.isFile()) {
            return Single.error(new Throwable("文件不存在"));
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return api.upload(part)
                .compose(RxHelper.<String>handleBeanData())
                .compose(RxHelper.<String>handleSchedulers());
    }

    interface Api {
        @Multipart
        @POST("file/upload")
        Single<ServiceResult<String>> upload(@Part MultipartBody.Part file);
    }
}
