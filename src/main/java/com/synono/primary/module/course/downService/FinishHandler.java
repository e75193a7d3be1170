/*
 * Handler tied to one task: on any message it sets the task's state, drops it from the service's
 * active tasks and starts pending work, then dispatches normally.
 */
package com.synono.primary.module.course.downService;

import android.os.Handler;
import android.os.Message;

import com.synono.primary.module.course.model.DownloadItem;

class FinishHandler extends Handler {

  FinishHandler(DownloadCallback callback, DownloadItem task) {
    this.callback = callback;
    this.task = task;
  }

  @Override
  public void dispatchMessage(Message msg) {
    task.setDownloadState(Integer.valueOf(5));
    // Removed before startPending runs, so that call no longer finds this task among the active
    // ones.
    callback.service.activeTasks.remove(task.getUniqueKey());
    callback.service.startPending(null);
    super.dispatchMessage(msg);
  }

  private final DownloadItem task;
  final DownloadCallback callback;
}
