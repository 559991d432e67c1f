/*
 * Two callbacks a step counter uses to report a total or a reset.
 */
package com.fensafen.step.service;

public interface OnStepCounterListener {

    /**
     * 步数变化时回调，eg,number=600
     */
    void onChangeStepCounter(int number);

    /**
     * 步数清零时回调
     */
    void onStepCounterClean();
}
