/*
 * Lists the user's completed task rewards page by page inside a pull-to-refresh layout. Nothing is
 * fetched until the UserCenter sign-up listener reports a non-null message, and each such callback
 * loads the current page. Pull-to-refresh restarts at page 1. Load-more requests mCurPage, which
 * advances only after a non-empty page is shown. Responses are handled on the main thread, where
 * they stop the refresh or load-more spinner and switch between the list and the no-data image.
 */
package com.fensafen.taskmodule.userCenter.withdraw;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fensafen.base.BaseActivity;
import com.fensafen.httpinterface.HttpService;
import com.fensafen.httpinterface.OnSignUpListener;
import com.fensafen.httpinterface.UserCenter;
import com.fensafen.httpinterface.bean.task.TaskLog;
import com.fensafen.httpinterface.bean.task.TaskLogs;
import com.fensafen.qlds1.TToast;
import com.fensafen.taskmodule.R;
import com.fensafen.taskmodule.userCenter.withdraw.adaptar.RewardRecycleViewAdapter;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardListActivity extends BaseActivity {
    private static final String TAG = WithDrawActivity.class.getSimpleName();
    private ImageView mIvNodata;
    private RecyclerView mRecyclerView;
    private RewardRecycleViewAdapter mAdapter;
    private TextView mTvMoney;

    SmartRefreshLayout mRefreshLayout;

    /**
     * Stays false until a sign-up callback passes a non-null message; while it is false, getData
     * does nothing.
     */
    private boolean mIsSignUp = false;
    /**
     * Next page to request, starting at 1. After pages 1 and 2 have loaded it is 3, and a refresh
     * sets it back to 1.
     */
    private int mCurPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        mIvNodata = findViewById(R.id.iv_nodata);
        mTvMoney = findViewById(R.id.tv_money);
        // The money text starts at "0.0"; nothing in this class changes it afterwards.
        mTvMoney.setText(String.format(getString(R.string.reward_value), "0.0"));
        // The listener is removed in onDestroy so that UserCenter stops calling into this activity
        // once it is destroyed.
        UserCenter.INSTANCE.addOnSignUpListener(mOnSignUpListener);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RewardRecycleViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurPage = 1;
                getData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenter.INSTANCE.removeOnSignUpListener(mOnSignUpListener);
    }

    /**
     * A null message clears the flag, so the getData call that follows returns at once.
     */
    private OnSignUpListener mOnSignUpListener = new OnSignUpListener() {
        @Override
        public void onSignUp(String msg) {
            mIsSignUp = (msg != null);
            getData();
        }
    };

    private void getData() {
        if (!mIsSignUp) {
            return;
        }
        HttpService.getInstance().getCompletedTask(mCurPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskLogs>() {
                    @Override
                    public void onCompleted() {
                        // Both spinners are finished because the request may have come from either
                        // gesture.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        Log.e(TAG, "onError: " + e.getMessage());
                        // As for an empty page, rows already loaded stay after a later page fails.
                        if (mCurPage > 1) {
                            return;
                        }
                        mIvNodata.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(TaskLogs logs) {
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mIvNodata.setVisibility(View.INVISIBLE);
                        if (logs != null) {
                            List<TaskLog> taskLogList = logs.getTaskLogList();
                            // An empty page beyond the first only shows a toast. Loaded rows stay
                            // and mCurPage does not advance, so the next load-more asks for the
                            // same page again.
                            if (taskLogList == null || taskLogList.isEmpty()) {
                                if(mCurPage > 1) {
                                    TToast.show(getApplicationContext(), "没有更多数据");
                                    return;
                                }

                                mRecyclerView.setVisibility(View.INVISIBLE);
                                mIvNodata.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The flag is true only for page 1, the page a refresh starts from.
                            // The counter then moves on, so after page 1 the next load-more
                            // requests page 2.
                            mAdapter.setData(taskLogList, mCurPage == 1);
                            mCurPage++;
                        } else {
                            // A null response is shown like an empty first page, whatever the page
                            // number.
                            mRecyclerView.setVisibility(View.INVISIBLE);
                            mIvNodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
