/*
 * Holds one day's walking record: row id, date string, step count and calorie value. StepDbManager
 * stores it through WalkInfoDao. The id is a boxed Long, and a null id tells StepDbManager to look
 * up an existing row with the same date before saving. Both setMId overloads set the same field.
 */
package com.fensafen.step.bean;

public class WalkInfo {
    private Long mId;
    private String mDate;
    private int mCount;
    private float mCalorieValue;

    public WalkInfo(Long mId, String mDate, int mCount, float mCalorieValue) {
        this.mId = mId;
        this.mDate = mDate;
        this.mCount = mCount;
        this.mCalorieValue = mCalorieValue;
    }

    public WalkInfo() {
    }

    public Long getMId() {
        return mId;
    }

    public void setMId(long mId) {
        this.mId = mId;
    }

    public String getMDate() {
        return mDate;
    }

    public void setMDate(String mDate) {
        this.mDate = mDate;
    }

    public int getMCount() {
        return mCount;
    }

    public void setMCount(int mCount) {
        this.mCount = mCount;
    }

    public float getMCalorieValue() {
        return mCalorieValue;
    }

    public void setMCalorieValue(float mCalorieValue) {
        this.mCalorieValue = mCalorieValue;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }
}
