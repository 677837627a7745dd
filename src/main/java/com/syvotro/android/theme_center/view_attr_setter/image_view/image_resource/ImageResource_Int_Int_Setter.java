package com.syvotro.android.theme_center.view_attr_setter.image_view.image_resource;

import android.content.Context;
import android.widget.ImageView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

/**
 * Applies a drawable resource id from the getter to an ImageView. convert hands the id through
 * unchanged. A null id would fail when it is unboxed for setImageResource.
 */
public class ImageResource_Int_Int_Setter extends AttrValueSetter<ImageView, Integer, Integer> {
    public ImageResource_Int_Int_Setter(Context context, AttrValueGetter<Integer> getter, ImageView imageView, String valueId) {
        super(context, getter, imageView, valueId);
    }

    @Override
    public void set(ImageView imageView, Integer drawableResId) {
        imageView.setImageResource(drawableResId);
    }

    @Override
    public Integer convert(Integer drawableResId) {
        return drawableResId;
    }
}
