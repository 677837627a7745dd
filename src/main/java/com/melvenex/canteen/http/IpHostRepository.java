package com.melvenex.canteen.http;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ip与host映射关系库
 */
public class IpHostRepository {

    /**
     * ip与host的映射map
     */
    private Map<String, String> ipHostMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 保存ip和host
     *
     * @param ip   String
     * @param host String
     */
    public void saveIpAndHost(String ip, String host) {
        // A later save for the same IP replaces the earlier host.
        ipHostMap.put(ip, host);
    }

    /**
     * 根据ip获取host
     *
     * @param ip String
     * @return String
     */
    public String getHostByIp(String ip) {
        // An unknown IP maps to itself, so callers always get something to use as host.
        String host = ipHostMap.get(ip);
        if (host == null) {
            host = ip;
        }
        return host;
    }
}
