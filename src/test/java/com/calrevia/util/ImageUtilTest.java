package com.calrevia.util;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.calrevia.*;
import com.yalantis.ucrop.UCrop;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest
{
    static final byte[] B = {7, 1, 2};
    static final String W = android.Manifest.permission.WRITE_EXTERNAL_STORAGE, OK = "nativeCallBackTakePhoto(1,success,";
    MainActivity a;
    ShadowActivity s;

    @Before
    public void up()
    {
        // statics that outlive a test's data dir
        ReflectionHelpers.setStaticField(AndroidApi.class, "m_strSdPath", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        s = shadowOf(a);
    }

    String last() { return ShadowCocosJni.calls.get(ShadowCocosJni.calls.size() - 1); }
    IntentForResult next(int c) { IntentForResult r = s.getNextStartedActivityForResult(); assertEquals(c, r.requestCode); return r; }
    Intent pick(String n) throws IOException { File f = new File(a.getFilesDir(), n); Files.write(f.toPath(), B); return new Intent().setData(Uri.fromFile(f)); }
    static byte[] read(Uri u) throws IOException { return Files.readAllBytes(new File(u.getPath()).toPath()); }

    @Test
    public void album() throws Exception
    {
        AndroidApi.TakePhotoRequest(1, "{}");
        Intent i = next(1000).intent;
        assertEquals(Intent.ACTION_PICK, i.getAction());
        s.receiveResult(i, RESULT_OK, pick("p"));
        String c = last();
        assertTrue(c, c.startsWith(OK + AndroidApi.GetImagePhotoPath()));
        assertArrayEquals(B, read(Uri.parse(c.substring(OK.length(), c.length() - 1))));
        AndroidApi.TakePhotoRequest(1, "{}");
        s.receiveResult(next(1000).intent, RESULT_OK, new Intent().setData(Uri.parse("file:///none")));
        assertTrue(last().startsWith("nativeCallBackTakePhoto(-1001,java.io.FileNotFound"));
    }

    String camera(String j)
    {
        AndroidApi.TakePhotoRequest(2, j);
        Intent i = next(1002).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.getAction());
        String u = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), d = "content://com.calrevia.fileProvider/cache/";
        s.receiveResult(i, RESULT_OK, null);
        return AndroidApi.GetImagePhotoPath() + u.replace(d, "");
    }

    @Test
    public void camera()
    {
        assertEquals(OK + camera("{\"width\":9}") + ")", last());
        AndroidApi.TakePhotoRequest(2, "{}");
        s.receiveResult(next(1002).intent, RESULT_CANCELED, null);
        assertEquals("nativeCallBackTakePhoto(0,cancel,)", last());
    }

    @Test
    public void crop() throws Exception
    {
        AndroidApi.TakePhotoRequest(1, "{\"crop\":1,\"width\":200,\"height\":100}");
        s.receiveResult(next(1000).intent, RESULT_OK, pick("q"));
        Intent i = next(69).intent;
        assertArrayEquals(B, read(i.getParcelableExtra(UCrop.EXTRA_INPUT_URI)));
        assertEquals("200x100", i.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0) + "x" + i.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        Uri out = i.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        s.receiveResult(i, RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertEquals(OK + out.getPath() + ")", last());
        String p = camera("{\"crop\":1}");
        i = next(69).intent;
        assertEquals(p, ((Uri) i.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        s.receiveResult(i, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IOException("bad")));
        assertEquals("nativeCallBackTakePhoto(-1002,java.io.IOException: bad,)", last());
    }

    // Robolectric's legacy ImageDecoder lacks SDK 31+'s nCreate(fd), used by insertImage(path)
    @Implements(ImageDecoder.class)
    public static class Dec extends ShadowImageDecoder
    {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long n, boolean b, ImageDecoder.Source s)
        {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], s);
        }
    }

    @Test
    @Config(shadows = Dec.class)
    public void gallery() throws Exception
    {
        File png = new File(a.getFilesDir(), "g");
        try (OutputStream o = new FileOutputStream(png)) { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o); }
        ShadowApplication app = shadowOf(a.getApplication());
        ShadowContentResolver cr = shadowOf(a.getContentResolver());
        app.denyPermissions(W);
        AndroidApi.SendImageToSysPhoto(png.getPath(), "g");
        assertEquals(1001, s.getLastRequestedPermission().requestCode);
        assertEquals(W, s.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, cr.getInsertStatements().size());
        Uri m = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        cr.registerOutputStream(m, b);
        app.grantPermissions(W);
        AndroidApi.SendImageToSysPhoto(png.getPath(), "g");
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cr.getInsertStatements().get(0).getUri());
        assertTrue(b.size() > 0);
        assertEquals(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, m).toUri(0), app.getBroadcastIntents().get(0).toUri(0));
    }
}
