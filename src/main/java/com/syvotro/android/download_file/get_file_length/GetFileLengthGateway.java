/*
 * Looks up a remote file's size with a HEAD request and turns the HTTP result into a
 * GetFileLengthRespone. A response is marked successful only when the status is 200 and the
 * Content-Length header parses as a long. Every other outcome carries an error message that
 * includes the status code.
 */
package com.syvotro.android.download_file.get_file_length;

import com.syvotro.android.download_file.DownloadEntity;
import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.http.all.singleton.HttpTools;

public class GetFileLengthGateway {

    public GetFileLengthRespone getLength(DownloadEntity downloadEntity) {
        Logs.get().i("ContentValues" +downloadEntity.getUrl()+"  获取下载任务 网络文件长度 ");
        // HEAD fetches headers only, with the same 10-second timeouts that the chunk downloads
        // use.
        ByteArrayResponse response = HttpTools.getInstance().getBytes(HttpRequest.create()
                .url(downloadEntity.getUrl())
                .httpMethod(HttpMethod.HEAD)
                .build()
                ,HttpRequestConfig.create()
                .timeout((long)10*1000)
                .log(false)
                .connectTimeout((long)10*1000)
                .build());


        GetFileLengthRespone getFileLengthRespone = new GetFileLengthRespone();
        // Any status other than 200, 206 included, lands in the else branch.
        if (response.httpCode == 200) {
            try {
                // Success is set before parsing, so the catch has to reset it to false.
                getFileLengthRespone.setSuccess(true);
                // A missing header or one that is not a decimal number lands in the catch. The
                // response is then marked failed and the raw header value is put in the message.
                getFileLengthRespone.setLength(Long.parseLong(response.headers.get("Content-Length")));
            }catch (Exception e){
                getFileLengthRespone.setSuccess(false);
                getFileLengthRespone.setErrorMsg("获取失败 :"+ response.headers.get("Content-Length")+" httpCode:"+response.httpCode);
            }
        }else {
            getFileLengthRespone.setSuccess(false);
            // The message joins the client's error list with the status code.
            getFileLengthRespone.setErrorMsg(response.getErrors().toString()+" httpCode:"+response.httpCode);
        }
        return getFileLengthRespone;
    }
}
