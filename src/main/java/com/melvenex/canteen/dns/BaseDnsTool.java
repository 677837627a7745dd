/*
 * Provides getIp for DNS tools that implement only getIpAddresses: it resolves the host and
 * returns the first address as text, or null.
 */
package com.melvenex.canteen.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 提供基础性能的DNS接口<br>
 * 部分DNS解析工具实现了getIpAddresses方法，而未实现getIp方法，则需要实现该接口<br>
 */
public abstract class BaseDnsTool implements DnsTool {
    public String getIp(String hostname) {
        List<InetAddress> ipAddresses = null;
        try {
            ipAddresses = getIpAddresses(hostname);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // An UnknownHostException leaves the list null, so a failed lookup and an empty result
        // both return null.
        if (ipAddresses != null && ipAddresses.size() > 0) {
            return ipAddresses.get(0).getHostAddress();
        }
        return null;
    }
}
