package com.ads.mediation;

/**
 * Holds either a value or an error; the constructor that is used leaves the other field null.
 */
public final class Result<T> {
    private T value;
    private Exception error;

    public T getValue() { return value; }
    public Exception getError() { return error; }

    public Result(T value) { this.value = value; }
    public Result(Exception error) { this.error = error; }
}
