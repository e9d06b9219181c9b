/*
 * Declares the operations every script value supplies: conversion to boolean, number and string,
 * iteration, invoking a named member with a context and argument list, and copying. Shared single
 * instances stand for undefined, null, true, false and the empty string, along with three control
 * signals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ScriptValue {
    UndefinedValue UNDEFINED = new UndefinedValue();

    NullValue NULL = new NullValue();

    /**
     * The continue, break and return signals differ only by their label string.
     */
    ControlSignal CONTINUE = new ControlSignal("continue");

    ControlSignal BREAK = new ControlSignal("break");

    ControlSignal RETURN = new ControlSignal("return");

    BooleanValue TRUE = new BooleanValue(Boolean.TRUE);

    BooleanValue FALSE = new BooleanValue(Boolean.FALSE);

    StringValue EMPTY_STRING = new StringValue("");

    Boolean asBoolean();

    Double asNumber();

    Iterator iterator();

    String asString();

    ScriptValue invoke(String name, ScriptContext parameters, ArrayList args);

    ScriptValue copy();
}
