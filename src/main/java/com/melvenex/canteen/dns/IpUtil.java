/*
 * Turns a dotted IPv4 string into a four-byte array.
 */
package com.melvenex.canteen.dns;

public class IpUtil {
    public static byte[] toBytes(String ipString) {
        if (ipString != null) {
            String[] ipParts = ipString.split("\\.");
            if (ipParts.length == 4) {
                // Each part is masked to its low eight bits, so "300" becomes 44; a non-numeric
                // part makes parseInt throw.
                return new byte[]{(byte) (Integer.parseInt(ipParts[0]) & 0xFF),
                        (byte) (Integer.parseInt(ipParts[1]) & 0xFF),
                        (byte) (Integer.parseInt(ipParts[2]) & 0xFF),
                        (byte) (Integer.parseInt(ipParts[3]) & 0xFF)};
            }
        }
        // Null input or a part count other than four gives an empty array.
        return new byte[0];
    }
}
