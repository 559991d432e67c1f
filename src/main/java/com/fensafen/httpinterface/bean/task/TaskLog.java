/*
 * One task history entry: a value and its type, the task name and a creation time, with setters
 * and getters for each and a toString for logging.
 */
package com.fensafen.httpinterface.bean.task;

public class TaskLog {
    private int value_type;
    private float value;
    private String task_name;
    private long created_at;

    public void setValue_type(int value_type) {
        this.value_type = value_type;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getValue_type() {
        return value_type;
    }

    public float getValue() {
        return value;
    }

    public String getTask_name() {
        return task_name;
    }

    public long getCreated_at() {
        return created_at;
    }

    @Override
    public String toString() {
        return "TaskLog{" +
                "value_type=" + value_type +
                ", value=" + value +
                ", task_name='" + task_name + '\'' +
                ", created_at=" + created_at +
                '}';
    }
}
