/*
 * Declares an empty public class with only the implicit constructor.
 */
package com.jalvono.aptapi;

public class MyClass {
}
