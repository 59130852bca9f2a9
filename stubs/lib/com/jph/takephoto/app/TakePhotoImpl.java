/*
 * Stand-in for TakePhoto (com.jph.takephoto, not served here): starts the camera (ACTION_IMAGE_CAPTURE
 * into <cacheDir>/takephoto/<millis>.jpg, handed out through the app's FileProvider with authority
 * <packageName>.fileprovider) or the gallery (ACTION_PICK image/*) from the fragment, with request
 * codes REQUEST_CAPTURE / REQUEST_PICK. The fragment passes its onActivityResult here; the picture
 * is centre-cropped to the CropOptions aspect, written as JPEG to the outPut file uri and reported
 * as a TResult whose TImage.getOriginalPath() is that file.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_PICK = 1002;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPut;
    private int aspectX, aspectY;
    private File captureFile;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPut = savedInstanceState.getParcelable("takephoto_out");
            aspectX = savedInstanceState.getInt("takephoto_ax");
            aspectY = savedInstanceState.getInt("takephoto_ay");
            String capture = savedInstanceState.getString("takephoto_capture");
            captureFile = capture == null ? null : new File(capture);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_out", outPut);
        outState.putInt("takephoto_ax", aspectX);
        outState.putInt("takephoto_ay", aspectY);
        outState.putString("takephoto_capture", captureFile == null ? null : captureFile.getPath());
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPut, CropOptions options) {
        remember(outPut, options);
        Context ctx = fragment.getActivity();
        File dir = new File(ctx.getCacheDir(), "takephoto");
        dir.mkdirs();
        captureFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPut, CropOptions options) {
        remember(outPut, options);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? Uri.fromFile(captureFile) : (data == null ? null : data.getData());
        try {
            if (source == null) {
                throw new IOException("no picture");
            }
            listener.takeSuccess(TResult.of(new TImage(crop(source))));
        } catch (Exception e) {
            listener.takeFail(TResult.of(null), e.toString());
        }
    }

    private void remember(Uri outPut, CropOptions options) {
        this.outPut = outPut;
        aspectX = options.getAspectX();
        aspectY = options.getAspectY();
    }

    private void start(Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), e.toString());
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return fragment.getActivity().getContentResolver().openInputStream(uri);
    }

    /** Centre crop to aspectX:aspectY (large pictures decoded at a reduced size); returns the written path. */
    private String crop(Uri source) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > 2048) {
            opts.inSampleSize *= 2;
        }
        Bitmap src;
        try (InputStream in = open(source)) {
            src = BitmapFactory.decodeStream(in, null, opts);
        }
        if (src == null) {
            throw new IOException("not a picture: " + source);
        }
        int w = src.getWidth(), h = src.getHeight();
        int cw = w, ch = h;
        if (aspectX > 0 && aspectY > 0) {
            ch = (int) ((long) w * aspectY / aspectX);
            if (ch > h) {
                ch = h;
                cw = (int) ((long) h * aspectX / aspectY);
            }
        }
        // No crop screen is shown. The area is always the centred aspectX:aspectY rectangle chosen
        // above, and setWithOwnCrop makes no difference. TakePhoto instead opens a crop screen,
        // its own or the system's, where the user moves and sizes the area.
        Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        File out = new File(outPut.getPath());
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out.getPath();
    }
}
