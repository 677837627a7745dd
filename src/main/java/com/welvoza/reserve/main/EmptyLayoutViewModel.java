/*
 * Plain data for an empty-list row, holding a message and an image resource id. The no-argument
 * constructor sets a default message and leaves the resource id at 0.
 */
package com.welvoza.reserve.main;

public class EmptyLayoutViewModel extends ViewModel {

    private String message;

    private int errorImgResouceId;

    public EmptyLayoutViewModel() {
        message = "空";
    }

    public EmptyLayoutViewModel(String message, int errorImgResouceId) {
        this.message = message;
        this.errorImgResouceId = errorImgResouceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorImgResouceId() {
        return errorImgResouceId;
    }

    public void setErrorImgResouceId(int errorImgResouceId) {
        this.errorImgResouceId = errorImgResouceId;
    }
}
