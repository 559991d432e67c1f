/*
 * Plain holder for one step table row; rowid mirrors the id column.
 */
package com.fensafen.walking;

public class Step {
    public long rowid;
    public long begin;
    public long end;
    public long count;
    public long duration;
    public long distance;
    public long energy;
}
