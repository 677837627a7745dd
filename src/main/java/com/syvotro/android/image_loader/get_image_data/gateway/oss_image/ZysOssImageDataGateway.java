/*
 * Resolves the path through ZysOssKeyGateway, then downloads bytes from the result with
 * HttpImageDataGateway; unlike MkbOssImageDataGateway, the resolver is fixed and cannot be
 * swapped.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.syvotro.android.image_loader.get_image_data.gateway.HttpImageDataGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.ImageDataGateway;

public class ZysOssImageDataGateway implements ImageDataGateway {

  private ZysOssKeyGateway ossKeyGateway = new ZysOssKeyGateway();
  private HttpImageDataGateway httpImageGateway = new HttpImageDataGateway();

  @Override
  public byte[] getImage(String imagePath) {
    String path = ossKeyGateway.getTempImagePath(imagePath);
    return httpImageGateway.getImage(path);
  }
}
