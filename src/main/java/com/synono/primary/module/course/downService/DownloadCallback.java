package com.synono.primary.module.course.downService;

import com.synono.primary.data.AppStats;
import com.synono.primary.listener.HomeClickListener;
import com.synono.primary.module.course.model.DownloadItem;
import com.synono.primary.module.own.activity.O09_MovieDowningActivity;

import java.io.File;
import java.util.List;

import net.tsz.afinal.d.a_2;

class DownloadCallback extends a_2 {

  DownloadCallback(DownloadService service,
      DownloadItem task, boolean refreshOnProgress) {
    this.service = service;
    this.task = task;
    this.refreshOnProgress = refreshOnProgress;
  }

  @Override
  public void a(Object obj) {
    onComplete((File) obj);
  }

  @Override
  public void a() {
    task.setDownloadState(Integer.valueOf(2));
    List items = DownloadService.downloadStore.getDownloadItems();
    if (items == null || items.size() == 0) {
      return;
    }
    items.get(items.size() - 1);
    for (int idx = 0; idx < items.size(); idx++) {
      if (items.get(idx) != null) {
        ((DownloadItem) items.get(idx)).getUniqueKey().equals(task.getUniqueKey());
      }
    }
  }

  @Override
  public void a(long total, long current) {
    task.setProgressCount(Long.valueOf(total));
    task.setCurrentProgress(Long.valueOf(current));
    if (total != 0L) {
      int pct = (int) ((100L * current) / total);
      if (pct >= 10) {
        try {
          new HomeClickListener().processFile(
              task.getOrderId());
        } catch (Exception e) {
        }
      }
      task.setPercentage((new StringBuilder(String.valueOf(pct)))
          .append("%").toString());
    } else {
      task.setPercentage("0%");
    }
    task.setDownloadState(Integer.valueOf(2));
    if (refreshOnProgress) {
      service.startPending(null);
    }
  }

  public void onComplete(File file) {
    task.setDownloadState(Integer.valueOf(6));
    DownloadService.downloadStore.saveMovie(task.getCourseId(),
        task.getCourseName(), task.getChapterId(),
        task.getChapterName(), task.getMyClassId(),
        task.getMyClassName(), task.getTeacherId(),
        task.getTeacherName(), task.getYearTf(),
        task.getOrderId(), task.getExpireDate(),
        task.getJiaoCai(), task.getScore(),
        O09_MovieDowningActivity.formatFileSize(task.getProgressCount()
            .longValue()), task.getDuration());
    DownloadService.downloadStore.removeDownloadItem(task);
    try {
      new HomeClickListener().processFile(task.getOrderId());
    } catch (Exception e) {
    }
    service.pendingItems.remove(task);
    service.activeTasks.remove(task.getUniqueKey());
    service.startPending(null);
    AppStats.getInstance().recordEvent(
        service.getApplicationContext(), 5);
    new Thread(new StatusReporter(this, task)).start();
  }

  @Override
  public void a(Throwable t, String s) {
    t.printStackTrace();
    // mark the item as failed and restart the queue after a delay
    (new FinishHandler(this, task)).sendEmptyMessageDelayed(1, 4000L);
  }

  private final DownloadItem task;
  private final boolean refreshOnProgress;
  final DownloadService service;
}
