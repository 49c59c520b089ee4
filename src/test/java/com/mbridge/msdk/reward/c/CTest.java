package com.mbridge.msdk.reward.c;
import static org.junit.Assert.*;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.k;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class CTest
{
 List r=new ArrayList();
 Thread t=Thread.currentThread();
 c h(int p){c h=new c(p){
  public void a(List f){r.add("a"+f.size());}
  public void a(List f,CampaignUnit u){r.add("a"+f.size()+u.getAds().size()+(t!=Thread.currentThread()));}
  public void b(int c,String m,int y){r.add("b"+c+m+y);}};h.onPreExecute();h.startTime-=5000;return h;}
 void s(c h,String j)throws Exception{h.onSuccess(new k<>(new JSONObject(j),Arrays.asList(new com.mbridge.msdk.foundation.same.net.c.b_2())));}
 void z(c h,int n,String e){assertEquals(n,h.savedCount);assertTrue(h.savedTime>=5000);assertEquals(e,""+r);}
 @Test public void path0()throws Exception{
  c h=h(0);s(h,"{status:1,version:v5,data:{ads:[{},{}]}}");
  com.mbridge.msdk.foundation.same.f.b_2.a().submit(()->{}).get();
  s(h,"{status:2,msg:no}");h.onError(new com.mbridge.msdk.foundation.same.net.a.a_2(404,"nf"));
  z(h,2,"[a12true, b2no3, b404nf1]");}
 @Test public void path1()throws Exception{
  c h=h(1);s(h,"{status:1,data:{frames:[{},{},{}]}}");
  s(h,"{status:1,msg:m,data:{msg:um}}");s(h,"{status:1,msg:m,data:{frames:[]}}");s(h,"{status:0,msg:m}");
  z(h,3,"[a3, b1um3, b1m3, b0m3]");}
}
