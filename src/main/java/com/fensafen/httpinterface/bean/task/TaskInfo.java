/*
 * One task as returned by the server, filled by Gson from snake_case keys, plus a client-side
 * state that TaskCenter computes after parsing. Visibility is stored as an int so it matches the
 * JSON value, and the boolean accessors translate it.
 */
package com.fensafen.httpinterface.bean.task;

public class TaskInfo {

    private long id;
    private String name;//显示文本
    private int visible;//是否显示
    private long interval_time;
    private int category_id;
    private int max_times;
    private int ad_type;
    private String[] extra;
    private int task_logs_count;
    private float get_money;
    private boolean enabled;
    private long next_time;

    /**
     * Starts as MISMATCH until TaskCenter sets a computed state after parsing.
     */
    private State state = State.MISMATCH;


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getInterval_time() {
        return interval_time;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getMax_times() {
        return max_times;
    }

    public int getAd_type() {
        return ad_type;
    }

    public String[] getExtra() {
        return extra;
    }

    public int getTask_logs_count() {
        return task_logs_count;
    }

    public float getGet_money() {
        return get_money;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getNext_time() {
        return next_time;
    }

    public void setState(State state) {
        this.state = state;
    }

    // 0：未完成，1：已完成，2：条件不满足
    public TaskInfo.State getState() {
        return state;
    }

    public enum State {
        UNDO, DONE, MISMATCH;
    }

    /**
     * Only exactly 1 counts as visible; 0, a missing key or any other number reads as hidden.
     */
    public boolean isVisible(){
        return this.visible == 1;
    }

    /**
     * Writes 1 or 0 so the value stays readable by isVisible.
     */
    public void setVisible(boolean visible){
        this.visible = visible?1:0;
    }
    @Override
    public String toString() {
        return "TaskInfo{" +
                "id=" + id +
                ", name='" + name + "'" +
                ", visible='" + visible + "'" +
                ", interval_time=" + interval_time +
                ", category_id=" + category_id +
                ", max_times=" + max_times +
                ", ad_type=" + ad_type +
                ", extra='" + extra + "'" +
                ", task_logs_count=" + task_logs_count +
                ", get_money=" + get_money +
                ", enabled=" + enabled +
                ", next_time=" + next_time +
                '}';
    }
}
