package com.melvenex.canteen.http_client_api23;

public final class R {
  private R() {}
}
