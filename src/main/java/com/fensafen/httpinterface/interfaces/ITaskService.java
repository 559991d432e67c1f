/*
 * Retrofit service for tasks. The list comes back as a raw Gson JsonArray for the caller to parse,
 * a completion posts a JSON body, and task logs are fetched one page at a time through the page
 * query parameter.
 */
package com.fensafen.httpinterface.interfaces;

import com.google.gson.JsonArray;
import com.fensafen.httpinterface.bean.task.CompleteTaskRequest;
import com.fensafen.httpinterface.bean.task.TaskLogs;
import com.fensafen.httpinterface.bean.task.TaskResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The task list, task completion and the pages of completed tasks.
 */
public interface ITaskService {

    @GET("tasks")
    Observable<JsonArray> getTaskList();

    @POST("tasks/complete")
    Observable<TaskResponse> taskCompleted(@Body CompleteTaskRequest request);

    @GET("task_logs")
    Observable<TaskLogs> getCompletedTaskLogs(@Query("page") int page);
}
