/*
 * Receives the updated list of TaskInfo items when tasks change.
 */
package com.fensafen.httpinterface;

import com.fensafen.httpinterface.bean.task.TaskInfo;

import java.util.List;

public interface OnTaskChangedListener {
  void onTaskChanged(List<TaskInfo> taskList);
}
