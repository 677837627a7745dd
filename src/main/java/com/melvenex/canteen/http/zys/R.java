package com.melvenex.canteen.http.zys;

public final class R {
  private R() {}
}
