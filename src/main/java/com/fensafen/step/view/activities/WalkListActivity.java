/*
 * Loads recent walk records from StepDbManager and shows them in a list, or shows an empty-state
 * text when none come back. The query runs on an RxJava IO thread, and its result is delivered on
 * the main thread, where the views are switched and the adapter is refreshed.
 */
package com.fensafen.step.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fensafen.base.BaseActivity;
import com.fensafen.step.R;
import com.fensafen.step.bean.WalkInfo;
import com.fensafen.step.db.StepDbManager;
import com.fensafen.step.view.adapter.WalkInfoListAdapter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalkListActivity extends BaseActivity {
  private static final String TAG = "WalkListActivity";
  private ListView mLvData;
  private WalkInfoListAdapter mAdapter;
  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    setContentView(R.layout.activity_walk_list);
    mLvData = findViewById(R.id.lvWalkInfo);
    mAdapter = new WalkInfoListAdapter(this);
    mLvData.setAdapter(mAdapter);
    final TextView tvEmpty = findViewById(R.id.tvEmpty);

    // subscribeOn keeps the database work off the UI thread. observeOn is required because onNext
    // changes views, which must happen on the main thread.
    StepDbManager.getInstance().getRecentWalkInfo(3)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<WalkInfo>>() {
          @Override public void onCompleted() {
          }

          // Errors are only printed, so neither the list nor the empty text is switched.
          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(List<WalkInfo> walkInfoList) {
            // A null result and an empty result both show the empty text in place of the list.
            if (walkInfoList == null || walkInfoList.isEmpty()) {
              mLvData.setVisibility(View.GONE);
              tvEmpty.setVisibility(View.VISIBLE);
            } else {
              mLvData.setVisibility(View.VISIBLE);
              tvEmpty.setVisibility(View.GONE);
              // notifyDataSetChanged makes the ListView rebuild its rows from the data just passed
              // in.
              mAdapter.setData(walkInfoList);
              mAdapter.notifyDataSetChanged();
            }
          }
        });
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, WalkListActivity.class));
  }
}
