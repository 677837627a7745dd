/*
 * Upload result for callers: success flag plus payload or error message.
 */
package com.welvoza.reserve.face_collection.entity;

public class UploadZolozPicResponse {
    public boolean success;
    public String message;
    public String path;
    public String result;
    public String url;
}
