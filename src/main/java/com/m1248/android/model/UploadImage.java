package com.m1248.android.model;

/**
 * An image picked for upload: its local file, its URL once uploaded, and whether uploading runs or
 * failed.
 */
public class UploadImage {

    private boolean uploading;

    private String localPath;

    private String url;

    private boolean error;

    public boolean isUploading() {
        return uploading;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setIsUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
