/*
 * Marker annotation with no members, kept at runtime so reflection can find it.
 */
package com.syvotro.android.dcc_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Dex2C {
}
