/*
 * Holds a list of withdrawal records; getRecords returns a new empty list instead of null when
 * none were set.
 */
package com.fensafen.httpinterface.bean.withdraw;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecords {
    private List<WithdrawRecord> records;

    public List<WithdrawRecord> getRecords() {
        if(records == null) {
            return new ArrayList<>();
        }
        return records;
    }
}
