/*
 * Holds a handler message code and a five-minute duration, 300000 milliseconds.
 */
package com.fensafen.step.service;

public class ConstantDef {
    public static final int WHAT_TEST_JLOGGER_DURATION = 5 * 60 * 1000;

    public static final int HANDLER_WHAT_TEST_JLOGGER = 0;
}
