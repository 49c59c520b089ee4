package com.brivirix.file;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Aliyun OSS server, which can't be had here: it serves the path-style
 * PUT /bucket/object that oss-android-sdk sends for an IP endpoint. A bucket is a folder under the
 * given folder (mkdir it first, or the put gets NoSuchBucket as on OSS); the bytes go to
 * folder/bucket/object and the answer is 200 with the MD5 ETag and a request id. Anything else
 * gets an OSS-style XML error. STS credentials and signatures are not checked.
 * Run: java stubs/robolectric/com/brivirix/file/OssStubServer.java FOLDER [PORT]
 */
public class OssStubServer
{
    private final HttpServer server;
    private final File folder;
    /** One line per request: "METHOD path status". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    public OssStubServer(File folder, int port) throws IOException
    {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String endpoint()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getPath();
        int status;
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
        try (InputStream in = ex.getRequestBody())
        {
            byte[] body = in.readAllBytes();
            ex.getResponseHeaders().set("x-oss-request-id", requestId);
            ex.getResponseHeaders().set("Server", "AliyunOSS");
            int slash = path.indexOf('/', 1);
            String bucket = slash > 0 ? path.substring(1, slash) : "";
            File bucketDir = new File(folder, bucket);
            File target = new File(bucketDir, slash > 0 ? path.substring(slash + 1) : "").getCanonicalFile();
            // A PUT with an x-oss-callback header gets 501 here, where OSS would store the object
            // and then post to the callback URL.
            if (!ex.getRequestMethod().equals("PUT") || bucket.isEmpty() || ex.getRequestURI().getRawQuery() != null
                    || ex.getRequestHeaders().containsKey("x-oss-callback"))
            {
                status = error(ex, 501, "NotImplemented", "This stand-in serves only a plain PUT of an object.", requestId);
            }
            else if (!bucketDir.isDirectory())
            {
                status = error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.", requestId);
            }
            else if (target.equals(bucketDir.getCanonicalFile()) || !target.getPath().startsWith(bucketDir.getCanonicalPath() + File.separator))
            {
                status = error(ex, 400, "InvalidObjectName", "The specified object is not valid.", requestId);
            }
            else
            {
                target.getParentFile().mkdirs();
                // A Content-MD5 header is not checked here, while OSS answers a mismatch with 400
                // InvalidDigest.
                Files.write(target.toPath(), body);
                StringBuilder etag = new StringBuilder("\"");
                for (byte b : MessageDigest.getInstance("MD5").digest(body))
                    etag.append(String.format("%02X", b));
                ex.getResponseHeaders().set("ETag", etag.append('"').toString());
                ex.sendResponseHeaders(status = 200, -1);
            }
        }
        catch (Exception e)
        {
            // The message here is the Java exception's text, which OSS would not send.
            status = error(ex, 500, "InternalError", String.valueOf(e), requestId);
        }
        ex.close();
        String line = ex.getRequestMethod() + " " + path + " " + status;
        System.out.println(line);
        log.add(line);
    }

    private static int error(HttpExchange ex, int status, String code, String message, String requestId) throws IOException
    {
        // HostId here is the server's local address, where OSS gives the bucket's host name.
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>"
                + ex.getLocalAddress().getHostString() + "</HostId>\n</Error>\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, xml.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(xml);
        }
        return status;
    }

    public static void main(String[] args) throws IOException
    {
        if (args.length < 1)
        {
            System.err.println("usage: java OssStubServer.java FOLDER [PORT]");
            System.exit(2);
        }
        OssStubServer s = new OssStubServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("OSS stand-in on " + s.endpoint() + ", buckets are the folders in " + s.folder);
    }
}
