package com.selbeza.Utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class PictureTaken {

    public static final int CAMERA_REQUEST = 101;
    public static final int GALLERY_REQUEST = 102;

    public static class CameraPick {

        /**
         * Starts the camera writing to a new file in the app's pictures folder; the result comes
         * back to onActivityResult as request 101, and the returned uri names that file.
         */
        public static Uri CameraPicture(Activity activity) {
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, CAMERA_REQUEST);
            return uri;
        }
    }

    public static class GalleryPick {

        /**
         * Opens the gallery; the picked image comes back to onActivityResult as request 102.
         */
        public static void GalleryPicture(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, GALLERY_REQUEST);
        }

        /**
         * The file path that the media store holds for a picked image, or null when it holds none.
         */
        public static String getRealPathFromURI(Uri contentUri, Activity activity) {
            return MediaPath.getDataColumn(activity, contentUri);
        }
    }
}
