/*
 * Gives one shared entry point for HTTP calls by forwarding each Http operation to a BaseHttp
 * backend held in a single field. The backend is created by reflection when the singleton is built
 * and can be replaced afterwards through setHttpTool. The show methods add log or test UI pieces
 * to the first box of the Boxes singleton when there is one. Request, bitmap, byte, cancel, base
 * URL, proxy and config calls all read the field at call time, so a replacement affects every
 * later call.
 */
package com.melvenex.http.all.singleton;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.http_logger.ui.HttpLogPiece;
import com.syvotro.android.http_test.ui.HttpTestPiece;
import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.Http;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.BitmapResponse;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.Proxy;
import java.util.Map;

public class HttpTools implements Http {

    /**
     * Backend that receives every delegated call; it stays null if reflective creation fails and
     * no replacement is set.
     */
    private BaseHttp httpTool;

    /**
     * Created eagerly during class initialization, so the reflective lookup in the constructor
     * runs once, on first use of HttpTools.
     */
    private static final HttpTools ourInstance = new HttpTools();

    public static HttpTools getInstance() {
        return ourInstance;
    }

    private HttpTools() {
        try {
            // The backend class is looked up by name at runtime, so it must be on the classpath,
            // expose a public no-argument constructor and be usable as a BaseHttp.
            Class clazz = Class.forName("com.melvenex.canteen.okhttp.OkHttp");
            Constructor constructor = clazz.getConstructor();
            httpTool = (BaseHttp) constructor.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public BaseHttp getHttpTool() {
        return httpTool;
    }

    /**
     * A null argument is ignored, so the current backend is kept.
     */
    public void setHttpTool(BaseHttp httpTool) {
        if (httpTool != null) {
            this.httpTool = httpTool;
        }
    }

    /**
     * Each Http method from here on forwards its arguments unchanged to the current httpTool and
     * returns that backend's response as is.
     */
    @Override
    public ByteArrayResponse getBytes(String url) {
        return httpTool.getBytes(url);
    }

    @Override
    public ByteArrayResponse getBytes(String path, HttpRequestConfig config) {
        return httpTool.getBytes(path, config);
    }

    @Override
    public ByteArrayResponse getBytes(HttpRequest request) {
        return httpTool.getBytes(request);
    }

    @Override
    public ByteArrayResponse getBytes(HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        return httpTool.getBytes(httpRequest, httpRequestConfig);
    }

    @Override
    public BitmapResponse getBitmap(String url) {
        return httpTool.getBitmap(url);
    }

    @Override
    public BitmapResponse getBitmap(String path, HttpRequestConfig httpRequestConfig) {
        return httpTool.getBitmap(path, httpRequestConfig);
    }

    @Override
    public BitmapResponse getBitmap(HttpRequest request) {
        return httpTool.getBitmap(request);
    }

    @Override
    public BitmapResponse getBitmap(HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        return httpTool.getBitmap(httpRequest, httpRequestConfig);
    }

    @Override
    public StringResponse get(String path) {
        return httpTool.get(path);
    }

    @Override
    public StringResponse get(String path, String... keyValues) {
        return httpTool.get(path, keyValues);
    }

    @Override
    public StringResponse get(String path, Map<String, String> params) {
        return httpTool.get(path, params);
    }

    @Override
    public StringResponse get(HttpRequest httpRequest) {
        return httpTool.get(httpRequest);
    }

    @Override
    public StringResponse post(String path) {
        return httpTool.post(path);
    }

    @Override
    public StringResponse post(String path, String... keyValues) {
        return httpTool.post(path, keyValues);
    }

    @Override
    public StringResponse post(String path, Map<String, String> params) {
        return httpTool.post(path, params);
    }

    @Override
    public StringResponse post(HttpRequest httpRequest) {
        return httpTool.post(httpRequest);
    }

    @Override
    public StringResponse request(HttpRequest httpRequest) {
        return httpTool.request(httpRequest);
    }

    @Override
    public StringResponse request(HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        return httpTool.request(httpRequest, httpRequestConfig);
    }

    @Override
    public void cancel(String tag) {
        httpTool.cancel(tag);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        httpTool.setBaseUrl(baseUrl);
    }

    @Override
    public void onNetworkConnect() {
        httpTool.onNetworkConnect();
    }

    public void showLog() {
        // Returns without adding anything when Boxes has no list or an empty one, so getBox(0) is
        // reached only when at least one box exists.
        if (Boxes.getInstance().getBoxes() == null || Boxes.getInstance().getBoxes().size() <= 0) {
            return;
        }
        Boxes.getInstance().getBox(0).add(new HttpLogPiece());
    }

    /**
     * Calls mergeConfig on the backend, exactly like the mergeConfig method below.
     */
    public void setConfig(HttpRequestConfig httpRequestConfig) {
        httpTool.mergeConfig(httpRequestConfig);
    }

    public void mergeConfig(HttpRequestConfig httpRequestConfig) {
        httpTool.mergeConfig(httpRequestConfig);
    }


    /**
     * Adds a test piece built with no arguments to the first box, under the same guard as showLog.
     */
    public void showHttpTest() {
        if (Boxes.getInstance().getBoxes() == null || Boxes.getInstance().getBoxes().size() <= 0) {
            return;
        }
        Boxes.getInstance().getBox(0).add(new HttpTestPiece());
    }

    /**
     * Uses the same guard as the no-argument form; title and host go straight to the test piece's
     * constructor.
     */
    public void showHttpTest(String title, String host) {

        if (Boxes.getInstance().getBoxes() == null || Boxes.getInstance().getBoxes().size() <= 0) {
            return;
        }
        Boxes.getInstance().getBox(0).add(new HttpTestPiece(title, host));
    }

    /**
     * Passes the proxy to whichever backend is current at the time of the call.
     */
    public void setProxy(Proxy proxy) {
        httpTool.setProxy(proxy);
    }
}
