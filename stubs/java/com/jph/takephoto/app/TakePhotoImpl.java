// Stand-in for TakePhoto (com.jph.takephoto.app): camera and gallery through system activities, results copied, turned upright and compressed off the main thread.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_CAPTURE = 1006;
    private static final int PICK_MULTIPLE = 1008;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CompressConfig mCompressConfig;
    private TakePhotoOptions mOptions;
    /** Where the caller wants the photo. */
    private Uri mOutPutUri;
    /** MediaStore entry the camera writes into; a file Uri cannot be handed to another app. */
    private Uri mCaptureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCompressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto_compress");
            mOptions = (TakePhotoOptions) savedInstanceState.getSerializable("takephoto_options");
            mOutPutUri = savedInstanceState.getParcelable("takephoto_out");
            mCaptureUri = savedInstanceState.getParcelable("takephoto_capture");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("takephoto_compress", mCompressConfig);
        outState.putSerializable("takephoto_options", mOptions);
        outState.putParcelable("takephoto_out", mOutPutUri);
        outState.putParcelable("takephoto_capture", mCaptureUri);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, so no dialog ever appears, whereas TakePhoto shows a
        // progress dialog during compression when it is true.
        mCompressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        mOptions = options;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        mOutPutUri = outPutUri;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            mCaptureUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivityForResult(intent, PICK_FROM_CAPTURE);
        } catch (RuntimeException e) {
            mListener.takeFail(new TResult(new ArrayList<TImage>()), e.toString());
        }
    }

    @Override
    public void onPickMultiple(int limit, ArrayList<String> selected) {
        // The system gallery cannot show an earlier selection, so selected is not used.
        Intent intent;
        // limit only chooses between a multi-select and a single pick, and nothing caps the count,
        // so more than limit images can come back; TakePhoto's own album stops the selection at
        // limit.
        if (limit > 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            mActivity.startActivityForResult(intent, PICK_MULTIPLE);
        } catch (RuntimeException e) {
            mListener.takeFail(new TResult(new ArrayList<TImage>()), e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == PICK_FROM_CAPTURE && mCaptureUri != null) {
                mActivity.getContentResolver().delete(mCaptureUri, null, null);
            }
            mListener.takeCancel();
            return;
        }
        final ArrayList<Uri> picked = new ArrayList<>();
        if (requestCode == PICK_FROM_CAPTURE) {
            picked.add(mCaptureUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        final boolean capture = requestCode == PICK_FROM_CAPTURE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<>();
                String error = picked.isEmpty() ? "no image" : null;
                try {
                    for (int i = 0; i < picked.size(); i++) {
                        images.add(capture ? saveCapture(picked.get(i)) : savePick(picked.get(i), i));
                    }
                } catch (IOException | RuntimeException e) {
                    error = e.toString();
                }
                final String msg = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            mListener.takeSuccess(new TResult(images));
                        } else {
                            mListener.takeFail(new TResult(images), msg);
                        }
                    }
                });
            }
        }).start();
    }

    /** Moves the camera photo to the caller's file; its original path is relative to external storage. */
    private TImage saveCapture(Uri uri) throws IOException {
        File file = new File(mOutPutUri.getPath());
        copy(uri, file);
        mActivity.getContentResolver().delete(uri, null, null);
        if (mOptions != null && mOptions.isCorrectImage()) {
            correctRotation(file);
        }
        String path = file.getAbsolutePath();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        TImage image = new TImage(path.startsWith(root) ? path.substring(root.length()) : path);
        compress(image, file);
        return image;
    }

    /** Copies a picked image into the cache so it has a plain file path. */
    private TImage savePick(Uri uri, int index) throws IOException {
        File file = new File(cacheDir(), System.currentTimeMillis() + "_" + index + ".jpg");
        copy(uri, file);
        TImage image = new TImage(file.getAbsolutePath());
        compress(image, file);
        return image;
    }

    private File cacheDir() {
        File base = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        File dir = new File(base, "takephoto_cache");
        dir.mkdirs();
        return dir;
    }

    private void copy(Uri from, File to) throws IOException {
        to.getParentFile().mkdirs();
        InputStream in = mActivity.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot read " + from);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private void correctRotation(File file) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(file)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Scales the longer side down to maxPixel, then lowers the JPEG quality until maxSize is met. */
    private void compress(TImage image, File file) throws IOException {
        if (mCompressConfig == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= mCompressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        float scale = (float) mCompressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > mCompressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(cacheDir(), "compress_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (OutputStream output = new FileOutputStream(out)) {
            bytes.writeTo(output);
        }
        image.setCompressPath(out.getAbsolutePath());
    }
}
