/*
 * A delete helper with no root folder whose cleanup methods do nothing; FileLogger uses it before
 * file permission is granted.
 */
package com.melvenex.canteen.file_log;

import com.melvenex.canteen.file_log.util.LogFileDeleteUtil;

class StubLogFileDeleteUtil extends LogFileDeleteUtil {

    public StubLogFileDeleteUtil() {
        super(null, null, null);
    }

    @Override
    public void deleteOldFiles() {

    }

    @Override
    public void deleteEmptyFolders() {

    }
}
