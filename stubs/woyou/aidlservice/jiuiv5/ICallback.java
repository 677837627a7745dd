// Stand-in for the Sunmi printer service AIDL (woyou.aidlservice.jiuiv5.ICallback): the result
// callback a print call may take; this app always passes null.
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

public interface ICallback extends IInterface {
}
