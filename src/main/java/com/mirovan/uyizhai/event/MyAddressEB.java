/*
 * Holds no fields or data, so an instance conveys meaning only through its type.
 */
package com.mirovan.uyizhai.event;

public class MyAddressEB {

    public MyAddressEB() {
    }
}
