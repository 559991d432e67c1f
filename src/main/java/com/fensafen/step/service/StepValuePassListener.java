/*
 * Single callback that passes a step total as an int to implementers.
 */
package com.fensafen.step.service;

public interface StepValuePassListener {
    void stepChanged(int steps);
}
