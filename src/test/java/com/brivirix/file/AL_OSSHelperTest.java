package com.brivirix.file;
import static org.junit.Assert.*;
import com.calrevia.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
@RunWith(RobolectricTestRunner.class)
public class AL_OSSHelperTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  OssStubServer s;
  AL_OSSHelper h;
  File root, f;
  byte[] data = new byte[300 * 1024];
  @Before public void up() throws Exception {
    ShadowCocosJni.calls.clear();
    Robolectric.buildActivity(MainActivity.class).setup();
    root = tmp.newFolder();
    new File(root, "bkt").mkdir();
    s = new OssStubServer(root, 0);
    new Random(7).nextBytes(data);
    f = tmp.newFile();
    Files.write(f.toPath(), data);
    h = new AL_OSSHelper();
  }
  @After public void down() { s.stop(); }
  JSONObject job(String b, String t) throws Exception {
    return new JSONObject().put("path", f.getPath()).put("upload_endpoint", s.endpoint()).put("bucket", b).put("object", "d/o.bin")
        .put("sts_certificate", new JSONObject().put("access_key", "k").put("access_secret", "s").put("security_token", t));
  }
  List<String> c() { synchronized (ShadowCocosJni.class) { return new ArrayList<>(ShadowCocosJni.calls); } }
  String up(JSONObject j) throws Exception {
    int n = c().size();
    h.uploadFile(j);
    for (int i = 0; i < 200; i++) {
      List<String> l = c();
      String last = l.isEmpty() ? "" : l.get(l.size() - 1);
      if (l.size() > n && !last.contains("(0,")) return last;
      Thread.sleep(50);
    }
    return "timeout";
  }
  @Test public void uploads() throws Exception {
    assertEquals("nativeCallBackUploadFile(1,)", up(job("bkt", "t")));
    String p = "";
    for (int i = 16; i < 100; i += 16) p += "nativeCallBackUploadFile(0," + i + "), ";
    assertEquals("[" + p + "nativeCallBackUploadFile(1,)]", c().toString());
    assertArrayEquals(data, Files.readAllBytes(new File(root, "bkt/d/o.bin").toPath()));
    assertEquals("[PUT /bkt/d/o.bin 200]", s.log.toString());
  }
  @Test public void errors() throws Exception {
    JSONObject j = job("bkt", "t");
    j.remove("bucket");
    assertEquals("nativeCallBackUploadFile(-2,param error)", up(j));
    assertTrue(s.log.isEmpty());
    assertEquals("nativeCallBackUploadFile(-3,The specified bucket does not exist.)", up(job("nob", "t")));
    assertEquals("[PUT /nob/d/o.bin 404]", s.log.toString());
  }
  @Test public void client() throws Exception {
    up(job("bkt", "t1"));
    Object o = h.oss;
    up(job("bkt", "t1"));
    assertSame(o, h.oss);
    up(job("bkt", "t2"));
    assertNotSame(o, h.oss);
    assertEquals(3, s.log.size());
  }
}
