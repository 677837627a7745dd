/*
 * Declares the one lookup every DNS tool provides: a host name in, its InetAddress list out.
 */
package com.melvenex.canteen.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsTool {
    /**
     * 获取域名对应的IP地址列表
     */
    List<InetAddress> getIpAddresses(String hostname) throws UnknownHostException;
}
