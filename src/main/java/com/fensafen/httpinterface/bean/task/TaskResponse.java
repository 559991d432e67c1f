/*
 * Server reply to a task completion, holding the money amount as a float.
 */
package com.fensafen.httpinterface.bean.task;

public class TaskResponse {
    private float money;

    public float getMoney() {
        return money;
    }

    @Override
    public String toString() {
        return "TaskResponse{" +
                "money=" + money +
                '}';
    }
}
