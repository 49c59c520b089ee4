/*
 * Exercises the handler class c on paths 0 and 1 by feeding JSON answers to onSuccess and an error
 * to onError. An anonymous subclass records each callback as a string in results. handler() also
 * calls onPreExecute and moves startTime back 5000 ms. check then compares savedCount, requires
 * savedTime of at least 5000 and matches the recorded list. org.json parses the answers and
 * accepts the unquoted keys and values used here.
 */
package com.mbridge.msdk.reward.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.f.b_2;
import com.mbridge.msdk.foundation.same.net.a.a_2;
import com.mbridge.msdk.foundation.same.net.k;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTest
{
    List<String> results = new ArrayList<>();
    /**
     * Read by the two-argument callback to record whether it ran on a thread other than the
     * test's.
     */
    Thread testThread = Thread.currentThread();

    /** A handler as the SDK makes one, on the given path, whose request started 5 s ago. */
    c handler(int path)
    {
        c handler = new c(path)
        {
            public void a(List frames)
            {
                results.add("a" + frames.size());
            }

            public void a(List frames, CampaignUnit unit)
            {
                results.add("a" + frames.size() + unit.getAds().size() + (testThread != Thread.currentThread()));
            }

            public void b(int code, String msg, int type)
            {
                results.add("b" + code + msg + type);
            }
        };
        handler.onPreExecute();
        // Moves the recorded start 5 s into the past, which check then expects to see in
        // savedTime.
        handler.startTime -= 5000;
        return handler;
    }

    void answer(c handler, String json) throws Exception
    {
        // Wraps the parsed JSON in k together with a list holding one new b_2 from the net.c
        // package.
        handler.onSuccess(new k<>(new JSONObject(json), Arrays.asList(new com.mbridge.msdk.foundation.same.net.c.b_2())));
    }

    void check(c handler, int count, String calls)
    {
        assertEquals(count, handler.savedCount);
        assertTrue(handler.savedTime >= 5000);
        assertEquals(calls, "" + results);
    }

    @Test
    public void path0() throws Exception
    {
        c handler = handler(0);
        answer(handler, "{status:1,version:v5,data:{ads:[{},{}]}}");
        // Waits on an empty task submitted to the executor from b_2.a() before the next answer is
        // given.
        b_2.a().submit(() -> {}).get();
        answer(handler, "{status:2,msg:no}");
        handler.onError(new a_2(404, "nf"));
        // a12true is frames of size 1, two ads from the ads array and a callback off the test
        // thread; b2no3 is code 2, message no, type 3; b404nf1 comes from onError.
        check(handler, 2, "[a12true, b2no3, b404nf1]");
    }

    @Test
    public void path1() throws Exception
    {
        c handler = handler(1);
        answer(handler, "{status:1,data:{frames:[{},{},{}]}}");
        answer(handler, "{status:1,msg:m,data:{msg:um}}");
        answer(handler, "{status:1,msg:m,data:{frames:[]}}");
        answer(handler, "{status:0,msg:m}");
        // a3 counts the three frames. For status 1 the data msg um is expected over the top-level
        // m. Empty frames and status 0 both give b with m, and three answers are counted as saved.
        check(handler, 3, "[a3, b1um3, b1m3, b0m3]");
    }
}
