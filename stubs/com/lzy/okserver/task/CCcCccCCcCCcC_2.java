// Stands in for OkServer's obfuscated class com.lzy.okserver.task.CCcCccCCcCCcC_2 (OkGo/OkServer are
// not served on Maven Central), under the names the app's code gives it: it only holds the
// listener told when no download runs or waits any more.
package com.lzy.okserver.task;

public class CCcCccCCcCCcC_2 {

    /** The "all tasks ended" listener (see downloads.DownloadManager.addOnAllTaskEndListener). */
    public interface CCcCccCCcCCcC_3 {
        void CCcCccCCcCCcC();
    }
}
