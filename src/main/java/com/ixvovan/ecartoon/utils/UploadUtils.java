/*
 * Shrinks selected images and uploads them with form fields as one multipart request, reporting
 * progress through OnUploadProcessListener. startUpload resizes each large file on the io
 * scheduler into a temp folder and collects the resulting paths in listPathNew. When all are done,
 * upload sends them via uploadSome, which picks the form field names and the endpoint from the
 * type code. deleteFiles empties the temp folder and drops listPathNew after an error or a
 * successful response. listPathNew is replaced at the start of each startUpload call, so uploads
 * run on one instance share it.
 */
package com.ixvovan.ecartoon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ixvovan.ecartoon.DataRetrofit;
import com.ixvovan.ecartoon.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadUtils {
    /**
     * Paths actually sent, in the order they were selected: resized copies for large files and
     * original paths for the rest.
     */
    private ArrayList<String> listPathNew;

    /**
     * Temp folder for resized copies; deleteFiles removes every file in it, not only those from
     * the current upload.
     */
    public static final String imageCameraPath = Environment.getExternalStorageDirectory().getPath() + "/ecatoon/temp/";

    public UploadUtils() {
    }

    public void startUpload(final int type, final Map<String, String> map,ArrayList<String> listSelectPath,final OnUploadProcessListener listener){
        // doOnSubscribe sits above subscribeOn, so the fresh list and the folder are made on the
        // io thread before the first path is mapped.
        Observable.from(listSelectPath).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                listPathNew = new ArrayList<>();
                File folders = new File(imageCameraPath);
                if (!folders.exists()) {
                    folders.mkdirs();
                }

            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                //压缩图片
                return getScalePath(s);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after every path has been mapped and added. With an empty
                        // selection it runs at once, and uploadSome then sends just the form
                        // fields.
                        upload(type,map,listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error stops the stream before any upload, so temp files
                        // made so far are removed and the list is dropped.
                        deleteFiles();
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        listPathNew.add(s);
                    }
                });
    }


    private void upload(final int type, final Map<String, String> map, final OnUploadProcessListener listener) {

        // Called on the main thread once compression has finished, before the request is built.
        listener.initUpload();

        // type must be 300, 301, 302 or 303; for any other value uploadSome returns null.
        uploadSome(type,listPathNew, map) .subscribeOn(Schedulers.io()) .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        listener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteFiles();
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // On success the bean is turned back into JSON for the listener; on a
                        // refused upload the server's code and message go to handleErrorStatus.
                        // onFinish follows in both cases through onCompleted.
                        if(bean.success){
                            Gson gson = new GsonBuilder().create();
                            deleteFiles();
                            listener.onUploadDone(gson.toJson(bean));
                        }else{
                            listener.handleErrorStatus(bean.code,bean.message);
                        }
                        }
                });

    }

    private void deleteFiles() {

        // listFiles gives null when the folder could not be made
        File[] files = new File(imageCameraPath).listFiles();
        // The files are deleted on the io scheduler, so deletion may still be running when the
        // listener is told the result.
        Observable.from(files != null ? files : new File[0])
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // listPathNew becomes null here and is usable again only after the next
                        // startUpload builds a new list.
                        if(listPathNew!=null){
                            listPathNew.clear();
                            listPathNew = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(File file) {
                        file.delete();
                    }
                });

    }


    /**
     * Files under 1 MiB (1048576 bytes) come back unchanged; larger ones are decoded at a reduced
     * size and written as JPEG into imageCameraPath. Example: a 3 MB "/sdcard/DCIM/a.jpg" gives
     * name "/a.jpg" and returns imageCameraPath followed by "/a.jpg".
     */
    private String getScalePath(String s) {
        //压缩图片，失败时返回原路径
        Bitmap bitmap = null;
        String path = s;

        long size = 0;
        File f = new File(s);

        try {
            FileInputStream sis = new FileInputStream(f);
            // For a file stream, available gives the bytes left, which here is the whole file
            // size; if opening fails, size stays 0 and the original path is returned.
            size = sis.available();
            sis.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size >= 1048576) {
            FileOutputStream fos = null;
            try {
                String name = s.substring(s.lastIndexOf("/"), s.length());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only width and height, so the sample size is chosen without
                // decoding pixels; the second pass decodes at that size for a 480 by 800 target.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(s, options);

                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 480, 800);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(s, options);

                File f1 = new File(imageCameraPath, name);
                fos = new FileOutputStream(f1);

                // Quality 100 keeps the downsampled pixels as they are, so the size drop comes
                // from inSampleSize; the copy keeps the source's name even if the source was not
                // JPEG.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                path = imageCameraPath + name;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;

    }

    /**
     * Builds one multipart request: each file becomes an image part, followed by each map entry as
     * a plain form field. The request is posted to the endpoint for type. Type 300 names every
     * file file.file, 301 and 302 name every file image1, and 303 numbers them by position, so
     * three paths give image1, image2 and image3.
     */
    public static Observable<BaseBean> uploadSome(int type, List<String> paths, Map<String, String> param) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        String image = "file.file";
        if(type==301||type==302){
            image ="image1" ;
        }
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                String filePath = paths.get(i);
                File file = new File(filePath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                if(type==303){
                image = "image" + (i + 1);//多张图片依次命名 image1、image2…
                 }
                MultipartBody.Part part = MultipartBody.Part.createFormData(image,file.getName(), requestBody);
                parts.add(part);
            }
        }
          if (param != null && param.size() > 0) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                MultipartBody.Part part = MultipartBody.Part.createFormData(
                        entry.getKey(), entry.getValue());
                parts.add(part);
            }
        }

        Observable<BaseBean> observable = null;
        // Types 300 to 303 each pick an endpoint; any other type leaves observable null, and null
        // is returned.
        switch (type) {
        case 300:
            observable = DataRetrofit.getService().uploadSome("mmember45!saveImage.asp", parts);
            break;
        case 301:
            observable = DataRetrofit.getService().uploadSome("msign!sign.asp", parts);
            break;
        case 302:
            observable = DataRetrofit.getService().uploadSome("mactive!activeSave.asp", parts);
            break;
            case 303:
                observable = DataRetrofit.getService().uploadSome("mevaluate!evaluate.asp", parts);

        }
        return observable;
    }

    /**
     * Callbacks arrive on the main thread. initUpload comes once compression is done, then
     * onUploadDone or handleErrorStatus for the server's answer, then onFinish. onError ends the
     * sequence instead when compression or the request fails.
     */
    public interface OnUploadProcessListener {
        /**
         * 上传响应
         * @param response 服务端响应
         */
        void onUploadDone(String response);

        /**
         * 开始上传
         */
        void initUpload();

        void onFinish();

        void handleErrorStatus(int status,String msg);


        void onError(Throwable e);
    }
}
