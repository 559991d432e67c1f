/*
 * Global feature switches: the cleaning feature is off and step counting is on.
 */
package com.fensafen.base;

public final class Config {
    public static final Boolean ENABLE_CLEAN = false;//清理任务
    public static final Boolean ENABLE_WALKING =true;//计步任务
}
