/*
 * Turns a list of daily walk records into a JSON array, with one object per record holding its
 * date, its step count, a distance and a calorie figure. getSportStepJsonArray drives the work,
 * and getJSONObject builds each element. Both figures come from the step count and the stride and
 * weight read from WalkingConfig on every call, and they are returned as formatted strings.
 */
package com.fensafen.step.service.util;

import com.fensafen.step.WalkingConfig;
import com.fensafen.step.bean.WalkInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将计步数据组装成json
 */
public class SportStepJsonUtils {
    //今日
    public static final String TODAY = "today";
    //行走步数
    public static final String STEP_NUM = "stepNum";
    //卡路里
    public static final String CALORIE = "kaluli";
    //距离
    public static final String DISTANCE = "km";

    public static JSONArray getSportStepJsonArray(List<WalkInfo> walkInfos) {
        JSONArray array = new JSONArray();
        // A null or empty list gives an empty array rather than null.
        if (walkInfos == null || walkInfos.size() == 0) {
            return array;
        }
        for (int i = 0; i < walkInfos.size(); i++) {
            WalkInfo walkInfo = walkInfos.get(i);
            // If building one record's object fails, the trace is printed and that record is left
            // out, so the array can be shorter than the input.
            try {
                JSONObject object = getJSONObject(walkInfo);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    static JSONObject getJSONObject(WalkInfo walkInfo) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(TODAY, walkInfo.getMDate());
        object.put(STEP_NUM, walkInfo.getMCount());
        object.put(DISTANCE, getDistanceByStep(walkInfo.getMCount()));
        object.put(CALORIE, getCalorieByStep(walkInfo.getMCount()));
        return object;
    }


    /**
     * 通过步数获得距离
     */
    public static String getDistanceByStep(long nowStep) {
        int strideCm = WalkingConfig.getCurrentStride();
        WalkingConfig.getCurrentWeight();
        // Treats the stride as centimetres, so dividing by 100000 gives kilometres; for example,
        // 70 cm × 10000 steps = 700000, which gives "7.000".
        float distanceKm = strideCm * nowStep / 100000.0f;
        return String.format("%.3f", distanceKm);
    }

    /**
     * 通过步数获得卡路里
     */
    public static String getCalorieByStep(long nowStep) {
        int strideCm = WalkingConfig.getCurrentStride();
        // The weight is multiplied by the same kilometre distance and by 1.036; for example,
        // weight 60 and 7 km give 435.12, which gives "435.1".
        float caloriesKcal = WalkingConfig.getCurrentWeight() * (strideCm * nowStep / 100000.0f) * 1.036f;
        return String.format("%.1f", caloriesKcal);
    }
}
