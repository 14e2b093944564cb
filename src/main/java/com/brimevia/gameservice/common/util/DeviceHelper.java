/*
 * Static helpers that read device, locale, network and environment facts, most of them returning
 * an empty string in place of null or on failure. init stores an application context and a
 * one-time Wi-Fi snapshot, which only currentNetworkMCCInfo reads, so init must run before that
 * method. The carrier, SIM serial and Android ID getters instead use the context held by
 * MobileSDKInitalCache and check Wi-Fi live. currentNetworkConfig combines the VPN and proxy
 * checks into one label, and isMoneyUser matches an install source against a fixed set.
 */
package com.brimevia.gameservice.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

 public class DeviceHelper {

  /**
   * Set only by init; if init has not run, currentNetworkMCCInfo hits a null context and its catch
   * returns an empty string.
   */
  private static Context sAppContext;

  /**
   * Captured once in init and only ever set to true, so a later switch from Wi-Fi to mobile data
   * is not seen by currentNetworkMCCInfo.
   */
  private static boolean sWifiConnected = false;

  private static boolean sEmulatorChecked = false;

  private static boolean sIsEmulator = false;

  public static void init(Context context) {
    sAppContext = context;
    ConnectivityManager connManager = (ConnectivityManager) sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (mWifi.isConnected()) {
      sWifiConnected = true;
    }
  }


  /**
   * Whole hours of the raw offset, ignoring daylight saving; integer division truncates toward
   * zero, so +5:30 (19800000 ms) gives 5 and -3:30 gives -3.
   */
  public static int currentIntTimeZone() {
    TimeZone timeZone = TimeZone.getDefault();
    return timeZone.getRawOffset() / 3600 / 1000;
  }

  /**
   * A locale without a country yields an empty string rather than null, so the US fallback does
   * not apply to it.
   */
  public static String currentCountry() {
    String curCountry = Locale.getDefault().getCountry();
    if(curCountry == null) {
      curCountry = "US";
    }
    return curCountry;
  }

  /**
   * Prefixes the manufacturer only when the model doesn't already start with it, case-sensitively:
   * Google and Pixel 7 give Google Pixel 7, while an empty manufacturer leaves the model
   * unchanged.
   */
  public static String currentDeviceModel() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (manufacturer == null) {
      manufacturer = "";
    }

    if (model == null) {
      model = "";
    }

    // Manufacturer is not the first part of the model string for these cases.
    if (!model.startsWith(manufacturer)) {
      model = manufacturer + " " + model;
    }

    return model;
  }


  /**
   * Checks Wi-Fi live through the cached SDK context and returns empty while it is connected;
   * otherwise it returns the operator name, and any exception, such as a missing context, gives
   * empty.
   */
  public static String currentCarrierName() {
    String operator = "";
    try {
      ConnectivityManager connManager = (ConnectivityManager) MobileSDKInitalCache.getInstance().getCtx().getSystemService(Context.CONNECTIVITY_SERVICE);
      if(connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
        return "";
      } else {
        TelephonyManager telephonyManager = (TelephonyManager) MobileSDKInitalCache.getInstance().getCtx().getSystemService(Context.TELEPHONY_SERVICE);
        operator = telephonyManager.getNetworkOperatorName();
        if (operator == null) {
          operator = "";
        }
      }

    } catch (Exception e) {
      operator = "";
    }
    return operator;
  }

  /**
   * Interface names containing ppp or tap, or exactly tun0, count as a VPN, and the loop stops at
   * the first match; a SocketException from the enumeration returns false.
   */
  public static boolean checkForVPNConnectivity() {
    boolean isVPN = false;
    Map<String, String> report = new HashMap<String, String>();
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
        NetworkInterface networkInterface = en.nextElement();
        String interfaceName = networkInterface.getName();
        if (interfaceName == null) {
          interfaceName = "";
        }
        if (interfaceName.contains("ppp") || interfaceName.equals("tun0") || interfaceName.contains("tap")) {
          isVPN = true;
          break;
        }
      }
      report.put("isVPN", isVPN ? "YES" : "NO");
    } catch (SocketException e) {
      Log.e("checkForVPNConnectivity", "getNetworkInterfaces failed.");
      report.put("isVPN", "ERROR");
    }

    return isVPN;
  }

  /**
   * Reads the http, https, ftp and socks proxy host properties in that order and stops at the
   * first one set; any set host counts as a proxy.
   */
  private static boolean checkOverProxyServer() {
    boolean checkState = false;
    String proxyHost;
    Map<String, String> report = new HashMap<String, String>();
    Properties sysProperties = System.getProperties();
    proxyHost = sysProperties.getProperty("http.proxyHost");
    if (proxyHost == null) {
      proxyHost = sysProperties.getProperty("https.proxyHost");
    }
    if (proxyHost == null) {
      proxyHost = sysProperties.getProperty("ftp.proxyHost");
    }
    if (proxyHost == null) {
      proxyHost = sysProperties.getProperty("socksProxyHost");
    }
    if (proxyHost == null) {
      report.put("isProxy", "NO");
    } else {
      checkState = true;
      report.put("isProxy", "YES");
    }

    return checkState;

  }

  /**
   * Both checks true gives VPN&Proxy, only VPN gives VPN, only proxy gives Proxy, and neither
   * gives Without_NetHelper.
   */
  public static String currentNetworkConfig() {
    boolean vpnState = checkForVPNConnectivity();
    boolean proxyState = checkOverProxyServer();
    return vpnState && proxyState
      ? "VPN&Proxy" : vpnState
      ? "VPN" : proxyState
      ? "Proxy" : "Without_NetHelper";
  }


  /**
   * Reads the JVM os.version property, not Build.VERSION, so it differs from systemVersion.
   */
  public static String systemType() {
    String sysType = System.getProperty("os.version");
    if(sysType == null) {
      sysType = "";
    }
    return sysType;
  }


  public static String systemVersion() {
    String sysVersion = Build.VERSION.RELEASE;
    if(sysVersion == null) {
      sysVersion = "";
    }
    return sysVersion;
  }

  /**
   * Runs the cheap checks first and returns at the first hit: test-keys in the build tags,
   * Superuser.apk, a fixed list of su paths, then running which su. Any line of output from that
   * command counts as root, and a failure to launch or read it counts as not rooted.
   */
  public static boolean isRooted() {

    // get from build info
    String buildTags = android.os.Build.TAGS;
    if (buildTags != null && buildTags.contains("test-keys")) {
      return true;
    }

    // check if /system/app/Superuser.apk is present
    File file = new File("/system/app/Superuser.apk");
    if (file.exists()) {
      return true;
    }

    String[] paths = { "/sbin/su", "/system/bin/su", "/system/xbin/su",
      "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
      "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
    for (String path : paths) {
      if (new File(path).exists()) {
        return true;
      }
    }

    Process process = null;
    String results = null;
    try {
      process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
      BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
      results = in.readLine();
      return results != null;
    } catch (Throwable e) {
      return false;
    } finally {
      // Destroys the child process on every path, including the early returns.
      if (process != null) {
        process.destroy();
      }
    }
  }

  public static String currentTelephonyDeviceId() {
    return "";
  }


  /**
   * Same pattern as currentCarrierName: empty on Wi-Fi, otherwise the SIM serial. A
   * SecurityException from a missing phone-state permission lands in the catch and also gives
   * empty.
   */
  @SuppressLint("NewApi")
  public static String currentSerialNumber() {
    String serid = "";
    try {
      ConnectivityManager connManager = (ConnectivityManager) MobileSDKInitalCache.getInstance().getCtx().getSystemService(Context.CONNECTIVITY_SERVICE);
      if(connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
        return "";
      } else {
        TelephonyManager telephonyManager = (TelephonyManager) MobileSDKInitalCache.getInstance().getCtx().getSystemService(Context.TELEPHONY_SERVICE);
        serid = telephonyManager.getSimSerialNumber();
        if (serid == null) {
          serid = "";
        }
      }
    } catch (Exception e) {
      serid = "";
    }
    return serid;
  }

  public static String currentAndroidID() {
    // Unlike the other getters, there is no null check or catch here: a missing cached context
    // throws, and a null setting is returned as is.
    return Settings.Secure.getString(MobileSDKInitalCache.getInstance().getCtx().getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String currentProduct() {
    String product = "";
    try {
      product = Build.PRODUCT;
      if (product == null) {
        product = "";
      }
    } catch (Exception e) {
      product = "";
    }
    return product;
  }



  public static String isEmulator() {
    return "unkown";
  }


  /**
   * Uses only the active network; a null context or no active network gives false, and isAvailable
   * decides the result.
   */
  public static boolean isNetworkConnected(Context context) {
    if (context != null) {
      ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
      if (info != null) {
        return info.isAvailable();
      }
    }
    return false;
  }

  /**
   * Install sources that isMoneyUser accepts, filled once by the static block below.
   */
  private static Set<String> categorySet = new HashSet<>();

  static {
    categorySet.add("Facebook Ads");
    categorySet.add("social_share");
    categorySet.add("SocialShare");
    categorySet.add("Non-organic");
    categorySet.add("SelfTraffic");
  }

  /**
   * Exact, case-sensitive match: Facebook Ads gives true, while facebook ads or null gives false.
   */
  public static boolean isMoneyUser(String installSource) {
    boolean res = false;
    Iterator<String> it = categorySet.iterator();
    while(it.hasNext()) {
      String source = it.next();
      if(source.equals(installSource)) {
        res = true;
        break;
      }
    }
    return res;
  }


  public static String currentTimeZone() {
    TimeZone timeZone = TimeZone.getDefault();
    String cur_tz = timeZone.getID();
    // Falls back to America/Los_Angeles only when the default zone's ID is null.
    return cur_tz == null ? "America/Los_Angeles" : cur_tz;
  }


  /**
   * Uses the Wi-Fi snapshot and context from init rather than a live check. Off Wi-Fi it returns
   * the network operator's MCC+MNC string, and empty on any failure.
   */
  public static String currentNetworkMCCInfo(){
    String networkMCCInfo = "";
    try{
      if(sWifiConnected) {
        return "";
      } else {
        TelephonyManager telephonyManager = (TelephonyManager) sAppContext.getSystemService(Context.TELEPHONY_SERVICE);
        networkMCCInfo = telephonyManager.getNetworkOperator();
        if(networkMCCInfo == null) {
          networkMCCInfo = "";
        }
      }
    }catch(Exception e){
      networkMCCInfo = "";
    }
    return networkMCCInfo;
  }

  public static String currentVenderId() {
    return "";
  }


  /**
   * Build.CPU_ABI is the primary ABI only; empty when null or on any exception.
   */
  public static String currentCpuInfo() {
    String cpuInfo = "";
    try {
      cpuInfo = Build.CPU_ABI;
      if(cpuInfo == null) {
        cpuInfo = "";
      }
    }catch (Exception e) {
      cpuInfo = "";
    }
    return cpuInfo;
  }

}
