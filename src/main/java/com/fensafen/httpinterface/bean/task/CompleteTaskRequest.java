/*
 * Body carrying only the task id, kept as a string.
 */
package com.fensafen.httpinterface.bean.task;

public class CompleteTaskRequest {

    private String task_id;

    public CompleteTaskRequest(String task_id){
        this.task_id = task_id;
    }
}
