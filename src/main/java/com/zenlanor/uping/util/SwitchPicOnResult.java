package com.zenlanor.uping.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture for the fragment from the gallery or the camera, under one request code, and
 * hands it back as a Bitmap once the fragment passes on its activity result.
 */
public class SwitchPicOnResult {

    /** Gallery pictures are read at most this many pixels on their long side. */
    private static final int MAX_SIZE = 640;

    public interface SwitchFinish {
        void onSwitchFinish(Bitmap bitmap);
    }

    private final Fragment fragment;
    private final int requestCode;
    private final SwitchFinish listener;

    public SwitchPicOnResult(Fragment fragment, int requestCode, SwitchFinish listener) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public void switchPhoto() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        fragment.startActivityForResult(pick, requestCode);
    }

    public void startCamera() {
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /**
     * A camera result carries the picture itself; a gallery result its address.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null && data.getData() != null) {
            bitmap = decode(data);
        }
        if (bitmap != null) {
            listener.onSwitchFinish(bitmap);
        }
    }

    private Bitmap decode(Intent data) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(data.getData());
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) > MAX_SIZE * options.inSampleSize) {
                options.inSampleSize *= 2;
            }
            in = getContext().getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            LogUtils.e("SwitchPicOnResult", e.toString());
            return null;
        }
    }
}
