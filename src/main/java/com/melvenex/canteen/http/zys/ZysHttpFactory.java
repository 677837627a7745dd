/*
 * Hands creation straight to HttpFactory.create and returns its BaseHttp.
 */
package com.melvenex.canteen.http.zys;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.http.all.HttpFactory;

/**
 * 公司网络请求工具的创建入口，api的取值同{@link HttpFactory#create(String)}。
 */
public class ZysHttpFactory {
    public static BaseHttp create(String api) {
        return HttpFactory.create(api);
    }
}
