package com.mbridge.msdk.foundation.entity;

import java.util.List;
import org.json.JSONObject;

// SKELETON: to be written
public class CampaignUnit {
    public static CampaignUnit parseCampaignUnit(JSONObject data, String unitId) { return null; }
    public static CampaignUnit parseV5CampaignUnit(JSONObject data, String unitId) { return null; }
    public List getAds() { return null; }
    public List getListFrames() { return null; }
    public String getMsg() { return null; }
}
