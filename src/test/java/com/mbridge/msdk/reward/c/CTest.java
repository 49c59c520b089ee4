package com.mbridge.msdk.reward.c;

import static org.junit.Assert.*;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.f.b_2;
import com.mbridge.msdk.foundation.same.net.a.a_2;
import com.mbridge.msdk.foundation.same.net.k;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTest
{
    List<String> r = new ArrayList<>();
    Thread t = Thread.currentThread();

    /** A handler as the SDK makes one, on path p, whose request started 5 s ago. */
    c handler(int p)
    {
        c h = new c(p)
        {
            public void a(List f) { r.add("a" + f.size()); }
            public void a(List f, CampaignUnit u) { r.add("a" + f.size() + u.getAds().size() + (t != Thread.currentThread())); }
            public void b(int code, String msg, int type) { r.add("b" + code + msg + type); }
        };
        h.onPreExecute();
        h.startTime -= 5000;
        return h;
    }

    void answer(c h, String json) throws Exception
    {
        h.onSuccess(new k<>(new JSONObject(json), Arrays.asList(new com.mbridge.msdk.foundation.same.net.c.b_2())));
    }

    void check(c h, int count, String calls)
    {
        assertEquals(count, h.savedCount);
        assertTrue(h.savedTime >= 5000);
        assertEquals(calls, "" + r);
    }

    @Test
    public void path0() throws Exception
    {
        c h = handler(0);
        answer(h, "{status:1,version:v5,data:{ads:[{},{}]}}");
        b_2.a().submit(() -> {}).get();
        answer(h, "{status:2,msg:no}");
        h.onError(new a_2(404, "nf"));
        check(h, 2, "[a12true, b2no3, b404nf1]");
    }

    @Test
    public void path1() throws Exception
    {
        c h = handler(1);
        answer(h, "{status:1,data:{frames:[{},{},{}]}}");
        answer(h, "{status:1,msg:m,data:{msg:um}}");
        answer(h, "{status:1,msg:m,data:{frames:[]}}");
        answer(h, "{status:0,msg:m}");
        check(h, 3, "[a3, b1um3, b1m3, b0m3]");
    }
}
