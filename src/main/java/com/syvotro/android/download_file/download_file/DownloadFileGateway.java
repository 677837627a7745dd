/*
 * Builds and sends one ranged GET for the next chunk of a file through the shared HttpTools
 * client, with 10-second read and connect timeouts and logging off.
 */
package com.syvotro.android.download_file.download_file;

import com.syvotro.android.download_file.DownloadEntity;
import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class DownloadFileGateway {
    /**
     * Largest chunk asked for per request: 524288 bytes.
     */
    private static final long once= 512*1024;

    public ByteArrayResponse download(DownloadEntity downloadEntity, long downloadlength,long contentLength) {
        // The inclusive range ends at the chunk end or at the file's last byte, whichever is
        // smaller; e.g. start 1048576 with content length 1200000 asks for bytes=1048576-1199999.
        return HttpTools.getInstance().getBytes(HttpRequest.create()
                .url(downloadEntity.getUrl())
                .httpMethod(HttpMethod.GET)
                .header("range","bytes="+downloadlength+"-"+Math.min(downloadlength + once-1,contentLength-1))
                .build()
                ,HttpRequestConfig.create()
                .timeout((long)10*1000)
                .log(false)
                .connectTimeout((long)10*1000)
                .build());
    }
}
