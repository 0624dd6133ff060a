// Stands in for OkServer's com.lzy.okserver.task.XExecutor (OkGo/OkServer are not served on Maven
// Central): it only holds the listener told when no download runs or waits any more.
package com.lzy.okserver.task;

public class XExecutor {

    /** The "all tasks ended" listener (see downloads.DownloadManager.addOnAllTaskEndListener). */
    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
