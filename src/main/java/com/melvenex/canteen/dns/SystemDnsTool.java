/*
 * Resolves host names with the platform resolver, InetAddress.getAllByName, and returns its
 * addresses as a fixed-size list.
 */
package com.melvenex.canteen.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * 系统DNS解析工具<br>
 */
public class SystemDnsTool extends BaseDnsTool {


    @Override
    public List<InetAddress> getIpAddresses(String hostname) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
