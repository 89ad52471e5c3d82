/*
 * Resolves a host name through the system resolver and reorders the result so that IPv4 addresses
 * come before IPv6 ones, for use as the client's DNS.
 */
package com.fenneto.okhttp.type;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

/**
 * 解析域名时优先返回 IPv4 地址
 */
class ApiDns implements Dns {

    @NotNull
    @Override
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {
        try {
            List<InetAddress> addresses = new ArrayList<>();
            // Each IPv4 address is inserted at index 0, so IPv4 entries end up reversed: [v4a,
            // v6a, v4b] becomes [v4b, v4a, v6a].
            for (InetAddress inetAddress : InetAddress.getAllByName(hostname))
                if (inetAddress instanceof Inet4Address)
                    addresses.add(0, inetAddress);
                else
                    addresses.add(inetAddress);
            return addresses;
        } catch (NullPointerException e) {
            // A NullPointerException from the lookup is rethrown as the declared
            // UnknownHostException, with the original exception kept as its cause.
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
