/*
 * When the config asks for IP access, resolves the URL's host through TimingDns, puts the first
 * address in place of the host in the URL, and sets a Host header to the original name. The
 * ip-to-host pair is saved in IpHostRepository. A malformed URL or a failed lookup leaves the
 * request unchanged. In every case the request is then passed down the chain.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.dns.TimingDns;
import com.melvenex.canteen.http.IpHostRepository;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HostToIpInterceptor implements Interceptor {
    private final IpHostRepository ipHostRepository;

    public HostToIpInterceptor(IpHostRepository ipHostRepository) {
        this.ipHostRepository = ipHostRepository;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        // useIp() returns a Boolean, and null is treated as false.
        if (config.useIp() != null && config.useIp()) {
            URL url = null;
            try {
                url = new URL(request.getUrl());
            } catch (MalformedURLException e) {
                // ignore
            }
            if (url != null) {
                String host = url.getHost();
                String ip = findIpOfHost(host, config);
                if (ip != null) {
                    ipHostRepository.saveIpAndHost(ip, host);
                    String newUrl = replaceHostWithIp(request.getUrl(), host, ip);
                    request = request.newBuilder().url(newUrl)
                            .header("Host", host).build();
                }
            }
        }
        return executor.execute(request, config);
    }

    /**
     * DNS exceptions are swallowed, and an empty result also gives null. Only the first returned
     * address is used.
     */
    private String findIpOfHost(String host, HttpRequestConfig config) {
        List<InetAddress> all = null;
        try {
            all = new TimingDns(config.getDnsTimeout(), config.getDnsTool())
                    .getIpAddresses(host);
        } catch (Exception e) {
            // ignore
        }
        if(all != null) {
            return all.size()>0 ? all.get(0).getHostAddress() : null;
        } else {
            return null;
        }
    }

    private String replaceHostWithIp(String urlString, String host, String ip) {
        // An address containing ':' is IPv6 and is put in brackets, as URL syntax requires.
        if (ip.indexOf(':') >= 0) {
            ip = "[" + ip + "]";
        }
        int start = urlString.indexOf("://") + 3;
        int end = start;
        // end stops at the first '/', '?' or '#' after the scheme, marking the end of the
        // authority. An '@' before that point ends the user info, so the host starts after it.
        while (end < urlString.length() && "/?#".indexOf(urlString.charAt(end)) < 0) {
            end++;
        }
        int at = urlString.lastIndexOf('@', end - 1);
        if (at >= start) {
            start = at + 1;
        }
        return urlString.substring(0, start) + ip + urlString.substring(start + host.length());
    }
}
