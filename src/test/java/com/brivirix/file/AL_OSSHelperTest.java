/*
 * Tests AL_OSSHelper uploads against an OssStubServer that stores objects under a temporary
 * folder, with one subfolder per bucket. Each test writes 300 KB of seeded random data, builds the
 * upload JSON (path, endpoint, bucket, object and STS certificate) and waits for the final
 * nativeCallBackUploadFile result. Progress reports carry code 0 and do not end the wait. The
 * upload completes away from the test thread, so results are polled.
 */
package com.brivirix.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.OSS;
import com.calrevia.MainActivity;
import com.calrevia.ShadowCocosJni;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AL_OSSHelperTest
{
    @Rule
    public TemporaryFolder tempFolder = new TemporaryFolder();
    OssStubServer server;
    AL_OSSHelper helper;
    File storageFolder;
    File uploadFile;
    /**
     * The 300 KB size makes the upload report several progress steps; see uploadsWithProgress.
     */
    byte[] uploadData = new byte[300 * 1024];

    @Before
    public void setUp() throws Exception
    {
        ShadowCocosJni.calls.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        storageFolder = tempFolder.newFolder();
        // Only bucket bkt exists, so any other bucket name gets a server error.
        new File(storageFolder, "bkt").mkdir();
        server = new OssStubServer(storageFolder, 0);
        // Seed 7 gives the same bytes on every run.
        new Random(7).nextBytes(uploadData);
        uploadFile = tempFolder.newFile();
        Files.write(uploadFile.toPath(), uploadData);
        helper = new AL_OSSHelper();
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    JSONObject uploadJson(String bucket, String securityToken) throws Exception
    {
        JSONObject certificate = new JSONObject();
        certificate.put("access_key", "k");
        certificate.put("access_secret", "s");
        certificate.put("security_token", securityToken);
        JSONObject json = new JSONObject();
        json.put("path", uploadFile.getPath());
        json.put("upload_endpoint", server.endpoint());
        json.put("bucket", bucket);
        json.put("object", "d/o.bin");
        json.put("sts_certificate", certificate);
        return json;
    }

    List<String> calls()
    {
        // Callbacks may arrive from other threads, so the list is copied while holding the
        // ShadowCocosJni class lock.
        synchronized (ShadowCocosJni.class)
        {
            return new ArrayList<>(ShadowCocosJni.calls);
        }
    }

    String awaitUploadResult(JSONObject json) throws Exception
    {
        int callCount = calls().size();
        helper.uploadFile(json);
        // Polls up to 200 times at 50 ms intervals, about 10 s in all, and returns "timeout" if no
        // final call arrives.
        for (int i = 0; i < 200; i++)
        {
            List<String> received = calls();
            String lastCall = received.isEmpty() ? "" : received.get(received.size() - 1);
            // A progress call such as nativeCallBackUploadFile(0,16) contains "(0," and so never
            // ends the wait.
            if (received.size() > callCount && !lastCall.contains("(0,"))
            {
                return lastCall;
            }
            Thread.sleep(50);
        }
        return "timeout";
    }

    @Test
    public void uploadsWithProgress() throws Exception
    {
        assertEquals("nativeCallBackUploadFile(1,)", awaitUploadResult(uploadJson("bkt", "t")));
        String progress = "";
        // The expected progress values are 16, 32, 48, 64, 80 and 96, which are the multiples of
        // 16 below 100.
        for (int i = 16; i < 100; i += 16)
        {
            progress += "nativeCallBackUploadFile(0," + i + "), ";
        }
        assertEquals("[" + progress + "nativeCallBackUploadFile(1,)]", calls().toString());
        assertArrayEquals(uploadData, Files.readAllBytes(new File(storageFolder, "bkt/d/o.bin").toPath()));
        // Only one PUT reached the server, so the whole file went up in a single request.
        assertEquals("[PUT /bkt/d/o.bin 200]", server.log.toString());
    }

    @Test
    public void reportsParamAndServerErrors() throws Exception
    {
        JSONObject json = uploadJson("bkt", "t");
        json.remove("bucket");
        // A missing bucket is rejected with -2 before any request is sent, as the empty server log
        // shows.
        assertEquals("nativeCallBackUploadFile(-2,param error)", awaitUploadResult(json));
        assertTrue(server.log.isEmpty());
        // A server-side failure gives -3 along with the server's error message.
        assertEquals("nativeCallBackUploadFile(-3,The specified bucket does not exist.)", awaitUploadResult(uploadJson("nob", "t")));
        assertEquals("[PUT /nob/d/o.bin 404]", server.log.toString());
    }

    @Test
    public void keepsClientUntilTokenChanges() throws Exception
    {
        // helper.oss is reused while the security token stays t1 and replaced when it changes to
        // t2; all three uploads still reach the server.
        awaitUploadResult(uploadJson("bkt", "t1"));
        OSS firstClient = helper.oss;
        awaitUploadResult(uploadJson("bkt", "t1"));
        assertSame(firstClient, helper.oss);
        awaitUploadResult(uploadJson("bkt", "t2"));
        assertNotSame(firstClient, helper.oss);
        assertEquals(3, server.log.size());
    }
}
