/*
 * Treats any string that java.net.URL accepts, meaning one with a known protocol, as a remote
 * path.
 */
package com.syvotro.android.image_loader.util;

import java.net.MalformedURLException;
import java.net.URL;

public class PathUtil {
  public static boolean isRemotePath(String path) {
    try {
      new URL(path);
      return true;
    } catch (MalformedURLException e) {
      return false;
    }
  }
}
