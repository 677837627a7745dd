package com.melvenex.canteen.http_url_connection;

public final class R {
  private R() {}
}
