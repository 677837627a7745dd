package com.melvenex.canteen.dns;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
