/*
 * Fetches image bytes in two steps: the key gateway turns the given path into a URL, then the HTTP
 * gateway downloads from that URL.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.syvotro.android.image_loader.get_image_data.gateway.HttpImageDataGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.ImageDataGateway;

public class MkbOssImageDataGateway implements ImageDataGateway {

  private OssKeyGateway ossKeyGateway = new MkbOssKeyGateway();
  private final HttpImageDataGateway httpImageGateway = new HttpImageDataGateway();

  @Override
  public byte[] getImage(String imagePath) {
    String path = ossKeyGateway.getTempImagePath(imagePath);
    return httpImageGateway.getImage(path);
  }

  /**
   * Replaces the default MkbOssKeyGateway, so later getImage calls resolve paths through the new
   * gateway.
   */
  public void setOssKeyGateway(OssKeyGateway ossKeyGateway) {
    this.ossKeyGateway = ossKeyGateway;
  }
}
