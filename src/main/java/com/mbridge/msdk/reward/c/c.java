/*
 * Turns a campaign response into either a success call or a failure call on the subclass, using
 * the unit id set beforehand through a(String). onSuccess checks the response status and version,
 * builds a CampaignUnit with the v5 or the standard parser, and hands the frames or the unit to
 * one of the a overloads. Failures go to b with a type code: 3 when the server marked the response
 * failed or mode 1 found no frames, and 1 for a request error.
 */
package com.mbridge.msdk.reward.c;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k;
import com.mbridge.msdk.foundation.tools.y;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

/**
 * Response handler for a campaign request. Subclasses get results through the abstract a and b
 * callbacks. parseMode picks the success path: 0 parses in a background task and passes the raw
 * frames with the unit, and 1 parses inline and passes only the unit's frames.
 */
public abstract class c extends f_2<JSONObject> {
    private static final String TAG = c.class.getSimpleName();
    /**
     * Passed to both parsers, so it is null there if a(String) was never called.
     */
    private String unitId;
    private int parseMode;

    public c(int parseMode) {
        this.parseMode = parseMode;
    }

    public final void a(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(final k<JSONObject> response) {
        super.onSuccess(response);
        // A null response, a null response.c, or a parseMode other than 0 or 1 produces no
        // callback, so the subclass hears neither success nor failure.
        if (response != null && response.c != null) {
            List frames;
            JSONObject json;
            int status;
            if(parseMode ==0) {
                frames = response.c.d;
                json = response.a;
                // optInt gives 0 when status is missing, so only an explicit status of 1 counts as
                // success.
                status = json.optInt("status");

                if (1 == status) {
                    this.calcRequestTime(System.currentTimeMillis());
                    final String version = json.optString("version");

                    // Parses the campaign unit off the calling thread
                    Runnable task = new Runnable() {
                        public void run() {

                            CampaignUnit unit;
                            if ("v5".equals(version)) {
                                unit = CampaignUnit.parseV5CampaignUnit(response.a.optJSONObject("data"), unitId);
                            } else {
                                unit = CampaignUnit.parseCampaignUnit(response.a.optJSONObject("data"), unitId);
                            }

                            // The success call comes even when parsing yields null, so the
                            // subclass must accept a null unit. The follow-up count is recorded
                            // only when the unit has an ad list.
                            c.this.a(frames, unit);
                            if (unit != null && unit.getAds() != null) {
                                c.this.saveRequestTime(unit.getAds().size());
                            }
                        }
                    };

                    com.mbridge.msdk.foundation.same.f.b_2.a().execute(task);
                } else {
                    // Failure type 3 carries the server status and its msg, which is empty when
                    // msg is absent.
                    this.b(status, json.optString("msg"),3);
                }
            } else if (parseMode == 1) {
                frames = response.c.d;
                json = response.a;
                status = json.optInt("status");
                if (1 == status) {
                    this.calcRequestTime(System.currentTimeMillis());
                    CampaignUnit unit;
                    String version = json.optString("version");
                    if ("v5".equals(version)) {
                        unit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject("data"), unitId);
                    } else {
                        unit = CampaignUnit.parseCampaignUnit(json.optJSONObject("data"), unitId);
                    }

                    // Mode 1 needs at least one frame to succeed. An empty or missing frame list
                    // is reported through b, still carrying status 1.
                    if (unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                        List listFrames = unit.getListFrames();
                        this.a(listFrames);
                        this.saveRequestTime(listFrames.size());
                    } else {
                        String unitMsg = unit != null ? unit.getMsg() : null;
                        // The unit's own message is used when it is non-empty; a null unit or an
                        // empty unit message falls back to the top-level msg.
                        String message = TextUtils.isEmpty(unitMsg) ? json.optString("msg") : unitMsg;
                        this.b(status, message, 3);
                    }

                } else {
                    this.b(status,  json.optString("msg"), 3);
                }
            }
        }
    }

    /**
     * Request errors go to b with type 1, using the error's a field as the code and a message
     * built from the error.
     */
    public void onError(com.mbridge.msdk.foundation.same.net.a.a_2 error) {
        y.d(TAG, "errorCode = " + error.a);
        int code = error.a;
        String message = com.mbridge.msdk.foundation.same.net.f.a_2.a(error);
        this.b(code, message, 1);
    }

    public abstract void a(List<Frame> frames);
    public abstract void a(List<com.mbridge.msdk.foundation.same.net.c.b_2> frames,CampaignUnit unit);

    public abstract void b(int code, String message,int type);
}
