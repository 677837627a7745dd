/*
 * Storage contract for the running print number and its last recorded date.
 */
package com.syvotro.android.printer.print_number;

import java.util.Date;

public interface PrintNumberRepository {
    int getNumber();
    void setNumber(int number);

    Date getDate();
    void setDate(Date date);
}
