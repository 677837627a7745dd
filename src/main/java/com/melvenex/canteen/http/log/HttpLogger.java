/*
 * Turns a request or a response into pretty-printed JSON through JsonHttpLogger, then sends that
 * text to up to two sinks: a Logger, as one Writer entry per line, and a database logger. The
 * single shared instance holds the Logger, which must be set through setLogger before any console
 * output happens; until then only database logging can occur. Nothing is written when the config
 * is null or when JsonHttpLogger returns null because neither log flag is on.
 */
package com.melvenex.canteen.http.log;

import com.syvotro.android.http_logger.HttpDatabaseLogger;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.HttpResponse;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.Logger;

public class HttpLogger {
    private static HttpLogger instance;
    protected Logger logger;

    private HttpLogger() {

    }

    /**
     * The class lock guards creation, so concurrent first calls all end up with the same instance.
     */
    public static HttpLogger getInstance() {
        synchronized (HttpLogger.class) {
            if (instance == null) {
                instance = new HttpLogger();
            }
        }
        return instance;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public <K> void write(HttpResponse<K> response, HttpRequestConfig config){
        if(config != null) {
            String jsonString = JsonHttpLogger.getInstance().write(response,config);
            if(jsonString != null) {
                Writer writer = new Writer();
                // Each line of the pretty-printed JSON becomes its own Writer entry, so the logger
                // prints the structure line by line.
                String lines[] = jsonString.split("\\n");
                for(int i = 0; i<lines.length ; i++) {
                    writer.add(lines[i]);
                }
                if(logger != null && config.isLog()) logger.log(Loggable.builder().printable(writer).build());
                // getDatabaseLog may return null, and null counts as off, the same as false.
                if(config.getDatabaseLog() != null && config.getDatabaseLog()){
                    HttpDatabaseLogger.getInstance().write(response,jsonString,config);
                }
            }
        }
    }

    public void write(HttpRequest request, HttpRequestConfig config) {
        if(config != null) {
            String jsonString = JsonHttpLogger.getInstance().write(request,config);
            if(jsonString != null) {
                Writer writer = new Writer();
                String lines[] = jsonString.split("\\n");
                for(int i = 0; i<lines.length ; i++) {
                    writer.add(lines[i]);
                }
                if(logger != null && config.isLog()) logger.log(Loggable.builder().printable(writer).build());
                if(config.getDatabaseLog() != null && config.getDatabaseLog()){
                    HttpDatabaseLogger.getInstance().write(request,jsonString,config);
                }
            }
        }
    }
}
