/*
 * Derives cache keys by hashing the URL with Md5Util, so equal URLs share a key.
 */
package com.syvotro.android.image_loader.get_image_data.cache;

import com.melvenex.canteen.md5.Md5Util;

public class Md5CacheKeyGenerator implements CacheKeyGenerator {

    private Md5Util md5Util;

    public Md5CacheKeyGenerator(){
        this.md5Util = new Md5Util();
    }

    @Override
    public String makeKey(String url) {
        return md5Util.md5(url);
    }
}
