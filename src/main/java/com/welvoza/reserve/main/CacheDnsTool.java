/*
 * Caches DNS answers per host in front of another BaseDnsTool, so repeated lookups inside a time
 * window skip the real resolver. getIpAddresses asks getNotOverdueAddress for an entry younger
 * than cacheTime. On a miss it resolves through realDns, stamps the result with the current time
 * and puts it in the synchronized map, overwriting any stale entry for that host. Each constructor
 * chains to the two-argument form.
 */
package com.welvoza.reserve.main;

import com.melvenex.canteen.dns.BaseDnsTool;
import com.melvenex.canteen.dns.SystemDnsTool;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheDnsTool extends BaseDnsTool {

    //默认缓存五分钟
    private static long DEFAULT_CACHE_TIME = 5 * 60 * 1000;

    private BaseDnsTool realDns;
    private Map<String, CacheAddress> map;

    private long cacheTime;

    public CacheDnsTool() {
        this(DEFAULT_CACHE_TIME);
    }

    public CacheDnsTool(long cacheTime) {
        this(cacheTime, new SystemDnsTool());
    }

    public CacheDnsTool(BaseDnsTool baseDnsTool) {
        this(DEFAULT_CACHE_TIME, baseDnsTool);
    }

    public CacheDnsTool(long cacheTime, BaseDnsTool baseDnsTool) {
        this.cacheTime = cacheTime;
        this.realDns = baseDnsTool;
        map = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    public List<InetAddress> getIpAddresses(String host) throws UnknownHostException {
        CacheAddress cacheAddress = getNotOverdueAddress(host);
        if (null == cacheAddress) {
            // If realDns throws UnknownHostException, nothing is stored, so the next call for that
            // host tries the resolver again.
            cacheAddress = new CacheAddress(realDns.getIpAddresses(host), System.currentTimeMillis());
            map.put(host, cacheAddress);
        }
        return cacheAddress.addresses;
    }

    private CacheAddress getNotOverdueAddress(String host) {
        CacheAddress cacheAddress = map.get(host);
        if (null == cacheAddress) {
            return null;
        } else {
            // 判断是否过期，如果过期返回null，如果没过期返回映射的值
            long time = System.currentTimeMillis() - cacheAddress.parseTime;
            // The comparison is strict: with 300000 ms, an entry 299999 ms old is reused, one
            // 300000 ms old is resolved anew, and a cacheTime of zero or less makes every lookup a
            // miss.
            if (time < cacheTime) {
                return cacheAddress;
            }
            return null;
        }
    }

    class CacheAddress {
        public List<InetAddress> addresses;
        public long parseTime;

        public CacheAddress(List<InetAddress> addresses, long lastPingTime) {
            this.addresses = addresses;
            this.parseTime = lastPingTime;
        }
    }
}
