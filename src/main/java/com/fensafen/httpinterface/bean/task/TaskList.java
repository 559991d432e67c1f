/*
 * Wrapper for a list of tasks whose getter never returns null.
 */
package com.fensafen.httpinterface.bean.task;

import java.util.ArrayList;
import java.util.List;

public class TaskList {
    private List<TaskInfo> taskInfoList;

    public List<TaskInfo> getTaskInfoList() {
        // When the list is absent a fresh empty list is returned each time, so items added to it
        // are not kept.
        return taskInfoList == null ? new ArrayList<>() : taskInfoList;
    }

    @Override
    public String toString() {
        return "TaskList{" +
                "taskInfoList=" + getTaskInfoList().size() +
                '}';
    }
}
