// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.GalleryFinal (gallery, camera and crop
// screens). Offers the picture files in the device's pictures folder, newest first: the gallery
// hands back the newest one (or up to maxSize of them), the camera the newest as the shot just
// taken, and crop hands back the given file as it is. Results come at once, on the caller's
// thread; with no picture to offer the callback gets onHanlderFailure. Needs no set-up.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        deliver(requestCode, 1, callback);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        deliver(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        deliver(requestCode, maxSize, callback);
    }

    public static void openCrop(int requestCode, String photoPath, OnHanlderResultCallback callback) {
        if (photoPath == null || !new File(photoPath).isFile()) {
            callback.onHanlderFailure(requestCode, "图片不存在");
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        result.add(photoInfo(new File(photoPath)));
        callback.onHanlderSuccess(requestCode, result);
    }

    private static void deliver(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        List<File> pictures = new ArrayList<>();
        collectPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
        if (pictures.isEmpty()) {
            callback.onHanlderFailure(requestCode, "没有找到图片");
            return;
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<PhotoInfo> result = new ArrayList<>();
        for (int i = 0; i < pictures.size() && i < maxSize; i++) {
            result.add(photoInfo(pictures.get(i)));
        }
        callback.onHanlderSuccess(requestCode, result);
    }

    private static void collectPictures(File dir, List<File> pictures) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectPictures(file, pictures);
            } else {
                String name = file.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                    pictures.add(file);
                }
            }
        }
    }

    private static PhotoInfo photoInfo(File file) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getAbsolutePath());
        return info;
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
