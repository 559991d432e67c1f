/*
 * Keeps the app's task list in memory and pushes it to listeners. When UserCenter reports a new
 * non-null token, it fetches the task list, turns each JSON element into a TaskInfo with a
 * computed state, hides unknown categories and hands each listener its own copy. finishTask and
 * notifyTaskComplete report a completion to the server, then refetch the list and post a
 * NotifyTaskComplete event. Lookups by category read whatever list the last refresh stored, which
 * starts empty.
 */
package com.fensafen.httpinterface;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.fensafen.base.AppConfig;
import com.fensafen.base.event.NotifyTaskComplete;
import com.fensafen.base.net.RxUtils;
import com.fensafen.base.net.exception.AppException;
import com.fensafen.base.net.response.RxSubscriber;
import com.fensafen.base.util.ExceptionUtils;
import com.fensafen.base.util.StringUtils;
import com.fensafen.httpinterface.bean.task.TaskInfo;
import com.fensafen.httpinterface.bean.task.TaskResponse;
import com.fensafen.httpinterface.utils.RetryWithDelay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务中心
 */

public class TaskCenter {
    private final static String TAG = "TaskCenter";

    /**
     * Category ids compared against TaskInfo.getCategory_id(); 15 is the highest known id, and
     * refreshTask hides any task above it.
     */
    public static final int TASK_CATEGORY_CLEAN = 1;//清理
    public static final int TASK_CATEGORY_SIGN = 2;//签到
    public static final int TASK_CATEGORY_ENCOURAGE = 3;//鼓励视频
    public static final int TASK_CATEGORY_TURNTABLE = 4;//天天转盘
    public static final int TASK_CATEGORY_INVITE = 5;//邀请好友
    public static final int TASK_CATEGORY_WALK= 6;//走路成就
    public static final int TASK_CATEGORY_DRINK = 7;//喝水成就
    public static final int TASK_CATEGORY_PROTECT = 8;//省电成就
    public static final int TASK_CATEGORY_CONTINUE_SIGN = 9;//连续签到
    public static final int TASK_CATEGORY_TURNTABLE_MILE_STONE = 10;//天天转盘里程碑
    public static final int TASK_CATEGORY_TIMER_BOX = 11;//定时宝箱
    public static final int TASK_CATEGORY_TIMER_REWARD = 12;//定时奖励
    public static final int TASK_CATEGORY_GOLD_BEAN = 13;//金豆自由自在
    public static final int TASK_CATEGORY_NEW_USER = 14;//新人任务
    public static final int TASK_CATEGORY_LUCKY_LOTTERY = 15;//幸运翻翻乐


    /**
     * Created eagerly when the class loads, so the constructor's sign-up listener is registered on
     * first access to TaskCenter.
     */
    private static final TaskCenter mInstance = new TaskCenter();

    /**
     * Copy-on-write lets listeners be added or removed while refreshTask iterates over them.
     */
    private final List<OnTaskChangedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Replaced rather than cleared on each refresh, so a list obtained earlier keeps the old
     * tasks.
     */
    private List<TaskInfo> mTaskInfoList = new ArrayList<>();
    /**
     * Last token seen from UserCenter, compared against each new one so the same token does not
     * trigger a second fetch.
     */
    private String mToken ;

    private TaskCenter() {
        // addOnSignUpListener calls back at once when a token already exists, so an already
        // signed-in user gets a refresh as soon as TaskCenter is created.
        UserCenter.INSTANCE.addOnSignUpListener(new OnSignUpListener() {
            @Override
            public void onSignUp(String token) {
                // Trace: tokens a, a, null, a give refresh, none, none, refresh, because null is
                // stored and the later a differs from it.
                if(token != null){
                    if(!token.equals(mToken)){
                        refreshTask();
                    }
                }
                mToken = token;
            }
        });
    }

    public static TaskCenter getInstance() {
        return mInstance;
    }



    public void addOnTaskChangedListener(OnTaskChangedListener listener) {
        Log.d(TAG,"addOnTaskChangedListener:"+listener);
        if(!mListeners.contains(listener)){
            mListeners.add(listener);
        }
        // Fires even when the listener was already registered, and passes the live field rather
        // than a copy; before the first refresh the list is empty.
        listener.onTaskChanged(mTaskInfoList);
    }

    public void removeOnTaskChangedListener(OnTaskChangedListener listener) {
        Log.d(TAG,"removeOnTaskChangedListener:"+listener);
        mListeners.remove(listener);
    }


    private void refreshTask() {
        // Starts a separate user-info request alongside the task fetch.
        HttpService.getInstance().getUserInfo();
        HttpService.getInstance().getTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.<JsonArray>handleDataResult())
                .retryWhen(new RetryWithDelay(3, 1000))//最多重试3次，间隔1秒
                .subscribe(new RxSubscriber<JsonArray>() {
                    @Override
                    public void onError(AppException e) {
                        // On failure only a toast is shown; the previous task list stays and
                        // listeners are not called.
                        ExceptionUtils.toastError(AppConfig.getApplication(),e,TAG);
                    }

                    @Override
                    public void onNext(JsonArray taskList) {
                        Log.i(TAG, "refreshTask："+taskList);
                        int length = taskList.size();
                        Gson gson = new Gson();
                        mTaskInfoList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            TaskInfo taskInfo = gson.fromJson(taskList.get(i), TaskInfo.class);
                            if(taskInfo.getCategory_id()>TASK_CATEGORY_LUCKY_LOTTERY){ // 超出已知类别的任务不显示
                                taskInfo.setVisible(false);
                            }
                            // With value 0 a walk task can never come out UNDO here, so every task
                            // starts as DONE or MISMATCH.
                            taskInfo.setState(getTaskInfoState(taskInfo,0));
                            mTaskInfoList.add(taskInfo);
                        }

                        for (OnTaskChangedListener listener : mListeners) {
                            // Each listener gets its own copy, so one listener changing its list
                            // cannot affect another or the stored list.
                            listener.onTaskChanged(new ArrayList<>(mTaskInfoList));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Acts on the first task with the category; if none matches, nothing is sent, and a task whose
     * log count equals max_times is skipped with a warning.
     */
    public void finishTask(Context context, int categoryId) {
        Log.d(TAG, "finishTask: " + categoryId);
        for (TaskInfo taskInfo : mTaskInfoList) {
            if (taskInfo.getCategory_id() == categoryId) {
                if (taskInfo.getMax_times() == taskInfo.getTask_logs_count()) {
                    Log.w(TAG, "finishTask: all task finished ");
                    return;
                }

                // notifyTaskComplete repeats the count check and also requires a login before
                // sending.
                notifyTaskComplete(context, taskInfo);
                break;
            }
        }
    }
    /**
     * 通过类别获取任务信息
     */
    public TaskInfo getTask(int categoryId) {
        // Returns the first match in list order, or null when no task has that category, which
        // includes before the first refresh.
        for (TaskInfo task : mTaskInfoList) {
            if (task.getCategory_id() == categoryId) {
                return task;
            }
        }
        return null;
    }

    /**
     * 通过连签天数获取连签任务
     */
    public TaskInfo getContinueSignTask(Context context,int days) {
        for (TaskInfo task : mTaskInfoList) {
            if (task.getCategory_id() == TASK_CATEGORY_CONTINUE_SIGN) {
                // The first number in the name must equal days, so days 1 does not match a name
                // containing 10. The first match in list order wins.
                if(StringUtils.getNumberFromString(task.getName()).equals(String.valueOf(days))){
                    return task;
                }
            }
        }
        return null;

    }


    /**
     * 任务状态改变，通知服务器变更
     */

    public void notifyTaskComplete(final Context context , TaskInfo taskInfo){
        Log.d(TAG, "notifyTaskComplete: " + new Gson().toJson(taskInfo));


        // Without a token nothing is sent and no error is shown.
        if (!UserCenter.INSTANCE.isLogin()) {
            return;
        }
        if (taskInfo.getMax_times() == taskInfo.getTask_logs_count()) {
            Log.w(TAG, "notifyTaskComplete: all task finished ");
            return;
        }
        // The numeric id is sent as its decimal string, for example 42 becomes "42".
        HttpService.getInstance().completeTask(taskInfo.getId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay())
                .compose(RxUtils.<TaskResponse>handleDataResult())
                .subscribe(new RxSubscriber<TaskResponse>() {
                    @Override
                    public void onError(AppException e) {
                        Log.w(TAG, "notifyTaskComplete onError: " + e.getMessage());
                        ExceptionUtils.toastError(context,e,TAG);
                    }

                    @Override
                    public void onNext(TaskResponse taskResponse) {
                        Log.i(TAG, "notifyTaskComplete http返回：" + new Gson().toJson(taskResponse));
                        // refreshTask only starts the fetch, and its result is delivered on the
                        // main thread later, so the event below is posted before listeners see the
                        // new list.
                        refreshTask();
                        EventBus.getDefault().post(new NotifyTaskComplete());
                    }

                    @Override
                    public void onCompleted() {

                    }

                });

    }

    /**
     * Returns the live field, which the next refresh replaces with a new list.
     */
    public List<TaskInfo> getTaskInfoList(){
        return mTaskInfoList;
    }

    /**
     * Completion count wins: a log count at or above max_times gives DONE for any category.
     * Otherwise only walk tasks can be UNDO, when the number parsed from the name is positive and
     * value reaches it; with a goal of 5000, value 6000 gives UNDO and value 3000 gives MISMATCH.
     */
    public TaskInfo.State getTaskInfoState(TaskInfo taskInfo, int value) {

        if (taskInfo.getTask_logs_count() >= taskInfo.getMax_times()) {
            return TaskInfo.State.DONE;
        } else if (taskInfo.getCategory_id() == TASK_CATEGORY_WALK) {
            int goal = StringUtils.getInt(StringUtils.getNumberFromString(taskInfo.getName()));
            if (goal > 0 && value >= goal) {
                return TaskInfo.State.UNDO;
            }
        }
        return TaskInfo.State.MISMATCH;
    }
}
