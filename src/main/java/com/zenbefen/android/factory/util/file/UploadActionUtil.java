package com.zenbefen.android.factory.util.file;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenbefen.android.util.StorageUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Getting a picture or a video for an upload through the system's camera and pickers. The screen
 * starts the intent it is handed and passes the result back to {@link #onUploadResult}, which
 * copies the chosen file into the app's folder and tells the screen its path.
 */
public class UploadActionUtil {
    private static final int REQUEST_CAPTURE_IMAGE = 101;
    private static final int REQUEST_PICK_IMAGE = 102;
    private static final int REQUEST_PICK_VIDEO = 103;

    private final Context mContext;

    public UploadActionUtil(Context context) {
        mContext = context;
    }

    public interface OnUploadActionListener {
        void onUploadAction(String filepath, Intent intent, int requestCode, Boolean flag);
    }

    public interface VideoUploadListener {
        void videoUpload();
    }

    public interface OnSaveResultListener {
        /**
         * isFromSelect is true only when an in-app album already put the paths into the picture
         * list; the system pickers never do, so it is false here.
         */
        void onSaveImageResult(String filepath, Bitmap bitmap, Boolean isFromSelect);

        void onSaveVideoResult(String filepath, Bitmap bitmap, Boolean isCamera);

        void onSaveRecordResult(String filepath, Bitmap bitmap);
    }

    /**
     * Offers taking a picture or choosing one. {@code flag} is handed back with the intent.
     */
    public void onUploadImageAction(final OnUploadActionListener listener, final boolean flag) {
        new AlertDialog.Builder(mContext).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    listener.onUploadAction(null, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE_IMAGE, flag);
                } else {
                    listener.onUploadAction(null, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE, flag);
                }
            }
        }).show();
    }

    /**
     * Offers choosing a video or recording one; recording is the screen's own (videoListener).
     */
    public void onUploadVideoAction(final OnUploadActionListener listener, final VideoUploadListener videoListener) {
        new AlertDialog.Builder(mContext).setItems(new String[]{"拍摄视频", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    videoListener.videoUpload();
                } else {
                    listener.onUploadAction(null, new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_VIDEO, true);
                }
            }
        }).show();
    }

    /**
     * Saves what the camera or a picker returned and tells the listener. A result that cannot be
     * read is dropped.
     */
    public void onUploadResult(int requestCode, int resultCode, Intent data, OnSaveResultListener listener) {
        if (data == null) {
            return;
        }
        try {
            String path = StorageUtils.getPath(mContext) + "upload_" + System.currentTimeMillis();
            if (requestCode == REQUEST_CAPTURE_IMAGE) {
                // Without an output file the camera returns a small picture in the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(path + ".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                listener.onSaveImageResult(path + ".jpg", bitmap, false);
            } else if (requestCode == REQUEST_PICK_IMAGE) {
                copy(data.getData(), path + ".jpg");
                listener.onSaveImageResult(path + ".jpg", BitmapFactory.decodeFile(path + ".jpg"), false);
            } else if (requestCode == REQUEST_PICK_VIDEO) {
                copy(data.getData(), path + ".mp4");
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path + ".mp4", MediaStore.Images.Thumbnails.MINI_KIND);
                listener.onSaveVideoResult(path + ".mp4", ThumbnailUtils.extractThumbnail(thumb, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copy(Uri uri, String path) throws Exception {
        try (InputStream in = mContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
