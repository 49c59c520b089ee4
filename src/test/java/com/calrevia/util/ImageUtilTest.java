/*
 * Tests the photo flows behind AndroidApi.TakePhotoRequest and SendImageToSysPhoto on a
 * MainActivity built by Robolectric. Each test answers the activity started for a result through
 * ShadowActivity.receiveResult and reads the outcome as the last native callback in
 * ShadowCocosJni.calls. Picked photos come from files written to the app's files directory, camera
 * photos from the output URI handed to the capture intent, and crop steps from the UCrop intent
 * that follows. Saving to the gallery needs a decoder shadow that can open a file descriptor.
 */
package com.calrevia.util;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calrevia.AndroidApi;
import com.calrevia.MainActivity;
import com.calrevia.ShadowCocosJni;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest
{
    /**
     * Small fixed contents, so a copied photo can be checked byte for byte.
     */
    static final byte[] PHOTO_BYTES = {7, 1, 2};
    static final String WRITE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Prefix of a successful callback; the photo path and a closing parenthesis follow it.
     */
    static final String SUCCESS = "nativeCallBackTakePhoto(1,success,";
    MainActivity activity;
    ShadowActivity shadowActivity;

    @Before
    public void setUp()
    {
        // statics that outlive a test's data dir
        ReflectionHelpers.setStaticField(AndroidApi.class, "m_strSdPath", null);
        // Emptying FileProvider's cache makes it read its paths again, so content URIs match this
        // test's cache directory.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowActivity = shadowOf(activity);
    }

    String lastCall()
    {
        return ShadowCocosJni.calls.get(ShadowCocosJni.calls.size() - 1);
    }

    /**
     * Takes the next activity started for a result and fails unless it used requestCode.
     */
    Intent nextStartedForResult(int requestCode)
    {
        IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /**
     * Writes PHOTO_BYTES to a file under the files directory and returns a result intent pointing
     * at it with a file URI.
     */
    Intent pickedFile(String name) throws IOException
    {
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), PHOTO_BYTES);
        return new Intent().setData(Uri.fromFile(file));
    }

    static byte[] readFile(Uri uri) throws IOException
    {
        return Files.readAllBytes(new File(uri.getPath()).toPath());
    }

    @Test
    public void copiesPickedPhotoOrReportsError() throws Exception
    {
        AndroidApi.TakePhotoRequest(1, "{}");
        Intent pickIntent = nextStartedForResult(1000);
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadowActivity.receiveResult(pickIntent, RESULT_OK, pickedFile("p"));
        String photoCall = lastCall();
        assertTrue(photoCall, photoCall.startsWith(SUCCESS + AndroidApi.GetImagePhotoPath()));
        // The path is the callback text between SUCCESS and the final parenthesis. The file there
        // must hold the picked bytes, showing the photo was copied under GetImagePhotoPath.
        assertArrayEquals(PHOTO_BYTES, readFile(Uri.parse(photoCall.substring(SUCCESS.length(), photoCall.length() - 1))));
        AndroidApi.TakePhotoRequest(1, "{}");
        // A file URI with nothing behind it is expected to report -1001 with the
        // FileNotFoundException text.
        shadowActivity.receiveResult(nextStartedForResult(1000), RESULT_OK, new Intent().setData(Uri.parse("file:///none")));
        assertTrue(lastCall().startsWith("nativeCallBackTakePhoto(-1001,java.io.FileNotFound"));
    }

    String takeCameraPhoto(String json)
    {
        AndroidApi.TakePhotoRequest(2, json);
        Intent cameraIntent = nextStartedForResult(1002);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraIntent.getAction());
        String outputUri = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString();
        shadowActivity.receiveResult(cameraIntent, RESULT_OK, null);
        return AndroidApi.GetImagePhotoPath() + outputUri.replace("content://com.calrevia.fileProvider/cache/", "");
    }

    @Test
    public void reportsCameraPhotoOrCancel()
    {
        // Without crop the camera photo is expected to be reported directly, naming the camera
        // file.
        assertEquals(SUCCESS + takeCameraPhoto("{\"width\":9}") + ")", lastCall());
        AndroidApi.TakePhotoRequest(2, "{}");
        // A canceled capture is expected to report 0 and cancel with an empty path.
        shadowActivity.receiveResult(nextStartedForResult(1002), RESULT_CANCELED, null);
        assertEquals("nativeCallBackTakePhoto(0,cancel,)", lastCall());
    }

    @Test
    public void cropsPickedAndCameraPhotos() throws Exception
    {
        // With crop set, the picked photo goes on to a crop activity started with request code 69.
        // Its input file holds the picked bytes and its maximum size takes width and height,
        // 200x100.
        AndroidApi.TakePhotoRequest(1, "{\"crop\":1,\"width\":200,\"height\":100}");
        shadowActivity.receiveResult(nextStartedForResult(1000), RESULT_OK, pickedFile("q"));
        Intent cropIntent = nextStartedForResult(69);
        assertArrayEquals(PHOTO_BYTES, readFile(cropIntent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)));
        assertEquals("200x100", cropIntent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0) + "x" + cropIntent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        Uri croppedUri = cropIntent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop result carries the output URI back, and the success callback is expected to
        // name its path.
        shadowActivity.receiveResult(cropIntent, RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, croppedUri));
        assertEquals(SUCCESS + croppedUri.getPath() + ")", lastCall());
        String photoPath = takeCameraPhoto("{\"crop\":1}");
        cropIntent = nextStartedForResult(69);
        // A camera photo with crop is expected to be cropped from the camera file itself.
        assertEquals(photoPath, ((Uri) cropIntent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        // A crop error is expected to be reported as -1002 with the error's toString.
        shadowActivity.receiveResult(cropIntent, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IOException("bad")));
        assertEquals("nativeCallBackTakePhoto(-1002,java.io.IOException: bad,)", lastCall());
    }

    // Robolectric's legacy ImageDecoder lacks SDK 31+'s nCreate(fd), used by insertImage(path)
    @Implements(ImageDecoder.class)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder
    {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fileDescriptor, long length, boolean preferAnimation, ImageDecoder.Source source)
        {
            // Wraps the descriptor in a stream and hands it, with a 4096-byte buffer, to the
            // stream-based native constructor the parent shadow already has.
            return ImageDecoder_nCreateInputStream(new FileInputStream(fileDescriptor), new byte[4096], source);
        }
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void savesToGalleryOnceAllowed() throws Exception
    {
        // A real 4x4 PNG, so the image decoder can read it when the image is inserted.
        File pngFile = new File(activity.getFilesDir(), "g");
        try (OutputStream output = new FileOutputStream(pngFile))
        {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        ShadowApplication application = shadowOf(activity.getApplication());
        ShadowContentResolver contentResolver = shadowOf(activity.getContentResolver());
        // Without the write permission the call is expected to ask for it with request code 1001
        // and insert nothing.
        application.denyPermissions(WRITE_PERMISSION);
        AndroidApi.SendImageToSysPhoto(pngFile.getPath(), "g");
        assertEquals(1001, shadowActivity.getLastRequestedPermission().requestCode);
        assertEquals(WRITE_PERMISSION, shadowActivity.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, contentResolver.getInsertStatements().size());
        // The URI the insert is expected to return; registering an output stream for it captures
        // the image bytes written there.
        Uri mediaUri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream savedImage = new ByteArrayOutputStream();
        contentResolver.registerOutputStream(mediaUri, savedImage);
        application.grantPermissions(WRITE_PERMISSION);
        AndroidApi.SendImageToSysPhoto(pngFile.getPath(), "g");
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentResolver.getInsertStatements().get(0).getUri());
        assertTrue(savedImage.size() > 0);
        // Intents are compared through toUri(0) since Intent does not define equals; the broadcast
        // is expected to be a media scan of the inserted image.
        assertEquals(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri).toUri(0), application.getBroadcastIntents().get(0).toUri(0));
    }
}
