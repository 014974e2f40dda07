/*
 * Holds a number and a detail string, set once through the package-private constructor and read
 * through getters.
 */
package com.fenmerio.com.pttips;

public class gal {
    private long number;
    private String detail;

    private gal() {}

    gal(long number, String detail) {
        this.number = number;
        this.detail = detail;
    }

    public long getNumber() {
        return number;
    }
    public String getDetail() {
        return detail;
    }
}
