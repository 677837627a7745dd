/*
 * Writes HTTP requests and responses as rows in the HTTP log database when the request config asks
 * for database logging, and prunes old log and test rows on every call. A request write stores the
 * given message as the request text. A response write rebuilds the request text with
 * JsonHttpLogger and stores the message as the response. Both rows take the request's id, and the
 * gateway inserts with replace on that primary key, so a response row overwrites the earlier
 * request row for the same request.
 */
package com.syvotro.android.http_logger;

import com.syvotro.android.http_test.database.HttpTestDatabaseGateway;
import com.melvenex.canteen.http.log.JsonHttpLogger;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.HttpResponse;

import java.util.List;

public class HttpDatabaseLogger {

    private static HttpDatabaseLogger instance;

    private HttpDatabaseLogger()
    {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static HttpDatabaseLogger getInstance()
    {
        if (instance == null) {
            instance = new HttpDatabaseLogger();
        }

        return instance;
    }

    public void write(HttpRequest request, String message, HttpRequestConfig config){
        // A null config or disabled database logging skips the insert, but the pruning below still
        // runs.
        if (null != config && config.isDatabaseLog()) {
            if (null != message) {
                // A request with no date gets start time 0, which is at or before any cutoff, so
                // the next prune deletes that row.
                HttpLogDatabaseGateway.getInstance().insert(HttpLogEntity.newBuilder()
                        .id(request.getId())
                        .startTime(null == request.getDate() ? 0 : request.getDate().getTime())
                        .request(message)
                        .tag(request.getTag())
                        .url(request.getUrl())
                        .build());
            }
        }
        // Runs on every write whether or not anything was logged: log rows started fifteen or more
        // days ago are removed, then the test gateway's thirty-day deletion runs.
        HttpLogDatabaseGateway.getInstance().deleteMoreThanFifteenDays();
        HttpTestDatabaseGateway.getInstance().deleteMoreThanThirtyDays();
    }

    public <K> void write(HttpResponse<K> response, String message, HttpRequestConfig config){
        if (null != config && config.isDatabaseLog()) {
            if (null != message) {
                // Id, url and tag come from the response's original request, so this row lands on
                // the same primary key as the request row.
                HttpRequest request = response.request;
                HttpLogDatabaseGateway.getInstance().insert(HttpLogEntity.newBuilder()
                        .id(request.getId())
                        .startTime(null == request.getDate() ? 0 : request.getDate().getTime())
                        .request(JsonHttpLogger.getInstance().write(request, config))
                        .url(request.getUrl())
                        .tag(request.getTag())
                        .endTime(null == response.date ? 0 : response.date.getTime())
                        .code(response.httpCode)
                        .duration(response.duration)
                        .response(message)
                        .build());
            }
        }
        HttpLogDatabaseGateway.getInstance().deleteMoreThanFifteenDays();
        HttpTestDatabaseGateway.getInstance().deleteMoreThanThirtyDays();
    }

    /**
     * Rows come back from the gateway ordered by start time descending when the selection has no
     * order of its own.
     */
    public List<HttpLogEntity> findTag(String tag){
        return HttpLogDatabaseGateway.getInstance().findTag(tag);
    }

}
