/*
 * Runnable that asks CourseApi to record a download log for one task's course and class ids,
 * passing the service as the first argument.
 */
package com.synono.primary.module.course.downService;

import com.synono.primary.module.course.api.CourseApi;
import com.synono.primary.module.course.model.DownloadItem;

class StatusReporter implements Runnable {

  StatusReporter(DownloadCallback callback, DownloadItem task) {
    this.callback = callback;
    this.task = task;
  }

  @Override
  public void run() {
    (new CourseApi()).requestAddDownloadLog(
        callback.service,
        task.getCourseId(), task.getMyClassId());
  }

  private final DownloadItem task;
  final DownloadCallback callback;
}
