/*
 * Copies the service's pending list into the shared queue, then re-posts itself, so once started
 * it repeats every 500 ms.
 */
package com.synono.primary.module.course.downService;

class QueueRefresher implements Runnable {

  final DownloadService service;

  QueueRefresher(DownloadService service) {
      this.service = service;
  }

  @Override
  public void run() {
      DownloadQueue.getInstance().setList(service.pendingItems);
      service.handler.postDelayed(this, 500L);
  }
  
}
