/*
 * Bridges step records between JavaScript and native storage. insertStep hands a Step to the
 * StepDB singleton and adds its duration, distance and count to running totals in the private
 * "stat" SharedPreferences file. getSteps passes max to StepDB.getSteps and returns the records as
 * a "steps" array inside a map. getStatistics reads the stored totals back. The totals change only
 * through insertStep, so records written to StepDB by other code are not counted.
 */
package com.fensafen.walking;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;

public class StepDBModule extends ReactContextBaseJavaModule {

  static final String TAG = "StepDBModule";
  public static final String NAME = "StepDBModule";

  SharedPreferences statPref;

  public StepDBModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // The "stat" file holds only the running totals, not individual records.
    statPref = reactContext.getSharedPreferences("stat", Context.MODE_PRIVATE);
  }

  // 插入一条数据
  @ReactMethod
  public void insertStep(double begin,double end,int duration,int count,int energy,int distance, Promise promise){
    Step step = new Step();
    // JavaScript numbers cross the bridge as double, since there is no long parameter type, so the
    // casts drop any fraction.
    step.begin = (long)begin;
    step.end = (long)end;
    step.duration = duration;
    step.count = count;
    step.energy = energy;
    step.distance = distance;
    StepDB db = StepDB.getInstance();
    db.insertStep(step);

    // 总的运动记录也改一下
    saveStat(statPref.getLong("duration",0)+duration, statPref.getLong("distance",0)+distance, statPref.getLong("count",0)+count);
    promise.resolve(true);
  }


  public void saveStat(long duration,long distance,long count){
    SharedPreferences.Editor editor = statPref.edit();
    editor.putLong("duration", duration);
    editor.putLong("distance", distance);
    editor.putLong("count", count);
    // commit writes synchronously, so the totals are on disk before insertStep resolves its
    // promise.
    editor.commit();
  }
  /**
   * 拿到数据
   */
  @ReactMethod
  public void getSteps(int max, Promise promise){
    StepDB db = StepDB.getInstance();

    List<Step> steps = db.getSteps(max);

    WritableMap params = Arguments.createMap();

    WritableArray array = Arguments.createArray();
    for (int i = 0; i < steps.size(); i++){
      Step step  = steps.get(i);
      WritableMap item = Arguments.createMap();
      // The rowid is sent as a string.
      item.putString("id", step.rowid+"");
      item.putDouble("begin", step.begin);
      item.putDouble("end", step.end);
      // These narrowing casts mean that any value beyond the int range arrives in JavaScript
      // wrapped.
      item.putInt("duration", (int)step.duration);
      item.putInt("distance", (int)step.distance);
      item.putInt("count", (int)step.count);
      item.putInt("energy", (int)step.energy);
      array.pushMap(item);
    }
    params.putArray("steps",array);

    promise.resolve(params);
  }

  // 这个数据，从SharedPreferences里取出来

  /**
   *  读取运动身体数据总的数据
   */
  @ReactMethod
  public void getStatistics(Promise promise){
    WritableMap item = Arguments.createMap();
    long duration = statPref.getLong("duration", 0);
    long distance = statPref.getLong("distance", 0);
    long count = statPref.getLong("count", 0);
    // WritableMap has no long setter, so the totals are sent as doubles. They are all 0 before any
    // insert.
    item.putDouble("duration",duration);
    item.putDouble("distance", distance);
    item.putDouble("count", count);
     promise.resolve(item);
  }

  @Override
  public String getName() {
    return NAME;
  }
}
