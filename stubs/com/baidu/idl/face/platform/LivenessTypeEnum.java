// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform.LivenessTypeEnum): the liveness
// actions a user can be asked for.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Mouth, HeadLeft, HeadRight
}
