/*
 * Wraps file uploads as RxJava Observables over one Retrofit service held in a static field.
 * typeCode picks the image endpoint or the file endpoint. Single uploads unwrap the Result into
 * UpLoadFileDatas and substitute an empty object when the status is not ok or datas is null.
 * Multiple uploads zip one request per file into a list. getUploadFile parses a raw JSON response
 * string instead.
 */
package com.telrolin.common.factory;

import android.text.TextUtils;
import android.util.Log;

import com.telrolin.common.bean.Result;
import com.telrolin.common.bean.UpLoadFileDatas;
import com.telrolin.common.config.HealthRetrofitApis;
import com.telrolin.common.http.HttpRequestUtil;
import com.telrolin.common.http.NetWorkConfig;
import com.telrolin.common.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUpLoadFactory {
    /**
     * Created once at class initialization and shared by every call.
     */
    private static HealthRetrofitApis baseRetrofitApi = NetWorkConfig.INSTANCE.createQuataTecService();
    public static final int FileType_Image = 0;
    public static final int FileType_File = 1;


    private static Observable<Result<UpLoadFileDatas>> createUploadFileObservable(int typeCode, File file) {
        // Any code other than 0 goes to the file endpoint, not only FileType_File.
        if (typeCode == FileType_Image) {
            return baseRetrofitApi.requestUploadImage2(HttpRequestUtil.INSTANCE.getRequestBodyForFile(file));
        } else {
            return baseRetrofitApi.requestUploadFile2(HttpRequestUtil.INSTANCE.getRequestBodyForFile(file));
        }
    }

    /**
     * Same routing as above, but type is also passed to getRequestBodyForFile when the request
     * body is built.
     */
    private static Observable<Result<UpLoadFileDatas>> createUploadFileObservable(int typeCode, File file, String type) {
        if (typeCode == FileType_Image) {
            return baseRetrofitApi.requestUploadImage2(HttpRequestUtil.INSTANCE.getRequestBodyForFile(file, type));
        }
        return baseRetrofitApi.requestUploadFile2(HttpRequestUtil.INSTANCE.getRequestBodyForFile(file, type));
    }


    public static Observable<UpLoadFileDatas> singleFileUpload(int typeCode, File file) {
        return createUploadFileObservable(typeCode, file).flatMap(new Function<Result<UpLoadFileDatas>, ObservableSource<UpLoadFileDatas>>() {
            @Override
            public ObservableSource<UpLoadFileDatas> apply(Result<UpLoadFileDatas> result) throws Exception {
                // A non-ok status is not turned into onError; the stream emits an empty
                // UpLoadFileDatas. Callers must therefore detect failure from the object's
                // contents, while transport errors still arrive as onError.
                if (result != null && result.status == result.ok) {
                    return Observable.just(result.datas != null ? result.datas : new UpLoadFileDatas());
                }
                return Observable.just(new UpLoadFileDatas());
            }
        });
    }

    public static Observable<UpLoadFileDatas> singleFileUpload(int typeCode, File file, String type) {
        return createUploadFileObservable(typeCode, file, type).flatMap(new Function<Result<UpLoadFileDatas>, ObservableSource<UpLoadFileDatas>>() {
            @Override
            public ObservableSource<UpLoadFileDatas> apply(Result<UpLoadFileDatas> result) throws Exception {
                if (result != null && result.status == result.ok) {
                    return Observable.just(result.datas != null ? result.datas : new UpLoadFileDatas());
                }
                return Observable.just(new UpLoadFileDatas());
            }
        });
    }

    public static Observable<List<UpLoadFileDatas>> multipleFileUpload(int typeCode, List<File> files) {
        // One request per file, in list order. Nothing is sent until the zipped result is
        // subscribed.
        List<Observable<Result<UpLoadFileDatas>>> multipleUploadObservables = new ArrayList(files.size());
        for (File file : files) {
            multipleUploadObservables.add(createUploadFileObservable(typeCode, file));
        }
        // zip waits for one Result from every source and passes them as Object[] in file order. An
        // error from any single upload ends the whole zip with that error. An empty files list
        // completes without emitting.
        return Observable.zip(multipleUploadObservables, new Function<Object[], List<UpLoadFileDatas>>() {
            @Override
            public List<UpLoadFileDatas> apply(Object[] objects) throws Exception {
                List<UpLoadFileDatas> upLoadFileDatasList = new ArrayList<>(objects.length);
                for (Object object : objects) {
                    Result<UpLoadFileDatas> result = (Result<UpLoadFileDatas>) object;
                    // Unlike the single path, status is not checked and null datas is dropped. So
                    // with 3 files where the second lacks datas, the list has 2 entries and
                    // indices no longer match the files.
                    if (result != null && result.datas != null) {
                        upLoadFileDatasList.add(result.datas);
                    }
                }
                return upLoadFileDatasList;
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Returns null for an empty string, a non-ok status or an empty datas field.
     */
    private static UpLoadFileDatas getUploadFile(String result) {
        if (!TextUtils.isEmpty(result)) {
            Log.e("result", "responseString:" + result);

            // Parsing against the raw Result.class only gives reliable access to status, because
            // datas cannot be typed this way. datas is therefore pulled out as a string and parsed
            // a second time into UpLoadFileDatas.
            Result<UpLoadFileDatas> dto = GsonUtils.fromJson(result, Result.class);
            if (dto.status == dto.ok) {
                String datas = GsonUtils.getValue(GsonUtils.parseJson(result), "datas");
                if (!TextUtils.isEmpty(datas)) {
                    return GsonUtils.fromJson(datas, UpLoadFileDatas.class);
                }

            }
        }
        return null;
    }

}
