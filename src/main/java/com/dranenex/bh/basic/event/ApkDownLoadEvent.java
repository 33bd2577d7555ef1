package com.dranenex.bh.basic.event;

/**
 * The app update download: a progress step, or the end with its outcome.
 */
public class ApkDownLoadEvent {
    public boolean isProgress;
    public int progress;
    public String Url;
    public boolean isUpdate;
    public boolean isSuccess;

    public ApkDownLoadEvent(int progress) {
        this.isProgress = true;
        this.progress = progress;
    }

    public ApkDownLoadEvent(String url, boolean isUpdate, boolean isSuccess) {
        this.Url = url;
        this.isUpdate = isUpdate;
        this.isSuccess = isSuccess;
    }
}
