/*
 * Reads local network facts by walking the interfaces from java.net.NetworkInterface in
 * enumeration order. The address helpers accept only non-loopback IPv4 addresses. The MAC helpers
 * take the first interface that is up, not loopback, and whose hardware address HexUtil converts
 * to a non-null string. getWifiMacAddress asks the Wi-Fi service first and falls back to that
 * interface scan. A SocketException is printed and ends the search.
 */
package com.telvorix.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils {
    /**
     * Returns the MTU of the first interface that has a non-loopback IPv4 address. It returns 1000
     * when no such interface exists or the enumeration throws.
     */
    public static int getMtu() {
        int mtu = 1000;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface element = interfaces.nextElement();
                Enumeration<InetAddress> enumIps =element.getInetAddresses();
                while (enumIps.hasMoreElements()) {
                    InetAddress address = enumIps.nextElement();
                    if (address != null && !address.isLoopbackAddress() && address instanceof Inet4Address) {
                        mtu = element.getMTU();
                        return mtu;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mtu;
    }
    
    /**
     * The separator is passed through to HexUtil. Interfaces whose converted hardware address is
     * null are skipped, and the search goes on to the next one.
     */
    public static String getMacAddressWithSeparator(char separator) {
        String macAddress = null;
        try {
            Enumeration<NetworkInterface> enumResult = NetworkInterface.getNetworkInterfaces();
            while (enumResult.hasMoreElements()) {
                NetworkInterface element = enumResult.nextElement();
                if (!element.isLoopback() && element.isUp()) {
                    macAddress = HexUtil.toHexString(element.getHardwareAddress(),separator);
                    if (macAddress != null) {
                        return macAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macAddress;
    }
    
    /**
     * A null Context yields null. Otherwise the Wi-Fi service's MAC is used when present, and if
     * not, the interface scan with ':' as the separator.
     */
    public static String getWifiMacAddress(Context appContext){
    	String macAddress = null;
    	if(appContext != null){
	    	WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE); 
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo(); 
	        if(wifiInfo != null && wifiInfo.getMacAddress() != null){
	        	macAddress = wifiInfo.getMacAddress();
	        }else{
	        	macAddress = NetworkUtils.getMacAddressWithSeparator(':');
	        }
    	} 
		
        return macAddress; 
    }
    
    /**
     * Follows the same search as the char overload, but hands a String separator to HexUtil.
     */
    public static String getMacAddressWithSeparator(String separator) {
        String macAddress = null;
        try {
            Enumeration<NetworkInterface> enumResult = NetworkInterface.getNetworkInterfaces();
            while (enumResult.hasMoreElements()) {
                NetworkInterface element = enumResult.nextElement();
                if (!element.isLoopback() && element.isUp()) {
                    macAddress = HexUtil.toHexString(element.getHardwareAddress(),separator);
                    if (macAddress != null) {
                        return macAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macAddress;
    }
    
    /**
     * Gives the first qualifying IPv4 address as host-address text, or null if there is none or
     * the enumeration fails.
     */
    public static String getIpAddress() {
        String ipAddress = null;
        try {
            Enumeration<NetworkInterface> enumResult = NetworkInterface.getNetworkInterfaces();
            while (enumResult.hasMoreElements()) {
                NetworkInterface element = enumResult.nextElement();
                Enumeration<InetAddress> enumIps =element.getInetAddresses();
                while (enumIps.hasMoreElements()) {
                    InetAddress address = enumIps.nextElement();
                    if (address != null && !address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ipAddress = address.getHostAddress();
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }
    
    /**
     * Collects every qualifying IPv4 address across all interfaces. With none the list is empty,
     * but a failed enumeration returns null, so callers must check for both.
     */
    public static List<String> getIpAddresses() {
        List<String> ipAddresses = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> enumResult = NetworkInterface.getNetworkInterfaces();
            while (enumResult.hasMoreElements()) {
                NetworkInterface element = enumResult.nextElement();
                Enumeration<InetAddress> enumIps =element.getInetAddresses();
                while (enumIps.hasMoreElements()) {
                    InetAddress address = enumIps.nextElement();
                    if (address != null && !address.isLoopbackAddress() && address instanceof Inet4Address) {
                    	ipAddresses.add(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            // Any addresses gathered before the exception are discarded.
            ipAddresses = null;
        }
        return ipAddresses;
    }
    
    /**
     * Follows the same search as the separator overloads, but calls HexUtil without a separator.
     */
    public static String getMacAddress() {
        String macAddress = null;
        try {
            Enumeration<NetworkInterface> enumResult = NetworkInterface.getNetworkInterfaces();
            while (enumResult.hasMoreElements()) {
                NetworkInterface element = enumResult.nextElement();
                if (!element.isLoopback() && element.isUp()) {
                    macAddress = HexUtil.toHexString(element.getHardwareAddress());
                    if (macAddress != null) {
                        return macAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macAddress;
    }
}
