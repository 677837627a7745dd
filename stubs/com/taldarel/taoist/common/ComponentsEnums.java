// Stand-in for the tracing SDK's component names (com.taldarel.taoist.common.ComponentsEnums):
// the value recorded in a span's "component" tag.
package com.taldarel.taoist.common;

public enum ComponentsEnums {
    okhttp3;

    public String getCode() {
        return name();
    }
}
