/*
 * Payload fields of a picture-upload reply as parsed from the server.
 */
package com.welvoza.reserve.face_collection.dto;

public class UploadZolozPicDto {
    public String message;
    public String path;
    public String result;
    public String url;
}
