package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Mintegral's (mbridge) campaign unit (the ad SDK is not served): it is parsed from a
 * response's "data": its "ads" array, its "frames" list and its "msg". Both formats are read alike
 * here, and null data gives null.
 */
public class CampaignUnit
{
    private List<JSONObject> ads;
    private List<Frame> listFrames;
    private String msg;

    public static CampaignUnit parseCampaignUnit(JSONObject data, String unitId)
    {
        if (data == null)
            return null;
        CampaignUnit unit = new CampaignUnit();
        JSONArray ads = data.optJSONArray("ads");
        if (ads != null)
        {
            unit.ads = new ArrayList<>();
            for (int i = 0; i < ads.length(); i++)
                unit.ads.add(ads.optJSONObject(i));
        }
        JSONArray frames = data.optJSONArray("frames");
        if (frames != null)
        {
            unit.listFrames = new ArrayList<>();
            for (int i = 0; i < frames.length(); i++)
                unit.listFrames.add(new Frame());
        }
        unit.msg = data.optString("msg");
        return unit;
    }

    public static CampaignUnit parseV5CampaignUnit(JSONObject data, String unitId)
    {
        return parseCampaignUnit(data, unitId);
    }

    public List<JSONObject> getAds()
    {
        return ads;
    }

    public List<Frame> getListFrames()
    {
        return listFrames;
    }

    public String getMsg()
    {
        return msg;
    }
}
