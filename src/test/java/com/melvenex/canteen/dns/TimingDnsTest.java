/*
 * Resolves localhost through TimingDns around SystemDnsTool with a 2000 ms limit. The answer must
 * arrive in time, hold at least one address, contain only loopback addresses and not be flagged as
 * timed out.
 */
package com.melvenex.canteen.dns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimingDnsTest {

    @Test
    public void localhostResolvesWithinTheTimeout() throws Exception {
        TimingDns dns = new TimingDns(2000, new SystemDnsTool());
        long start = System.currentTimeMillis();

        List<InetAddress> addresses = dns.getIpAddresses("localhost");

        assertTrue(System.currentTimeMillis() - start < 2000);
        assertFalse(addresses.isEmpty());
        for (InetAddress address : addresses) {
            assertTrue(address.isLoopbackAddress());
        }
        assertFalse(dns.isLastDnsRequestTimeout());
    }
}
