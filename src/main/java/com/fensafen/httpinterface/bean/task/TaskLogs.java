/*
 * One page of task history entries, filled from JSON, with total count, page size, current and
 * last page numbers. The entries come from the JSON key data, and the getter swaps a missing list
 * for an empty one so callers can iterate without a null check.
 */
package com.fensafen.httpinterface.bean.task;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskLogs {

    private long total;
    private int per_page;
    private long current_page;
    private long last_page;
    @SerializedName("data")
    private List<TaskLog> taskLogList;

    public long getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public long getCurrent_page() {
        return current_page;
    }

    public long getLast_page() {
        return last_page;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setCurrent_page(long current_page) {
        this.current_page = current_page;
    }

    public void setLast_page(long last_page) {
        this.last_page = last_page;
    }

    public List<TaskLog> getTaskLogList() {
        // A fresh empty list is returned when data was absent, so additions to it are lost.
        return taskLogList == null ? new ArrayList<>() : taskLogList;
    }

    @Override
    public String toString() {
        // Prints only the number of entries, not the entries themselves.
        return "TaskLogs{" +
                "total=" + total +
                ", per_page=" + per_page +
                ", current_page=" + current_page +
                ", last_page=" + last_page +
                ", taskLogList=" + getTaskLogList().size() +
                '}';
    }
}
