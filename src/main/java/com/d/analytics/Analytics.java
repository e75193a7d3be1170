/*
 * Declares an empty public class with no fields or methods.
 */
package com.d.analytics;

public class Analytics {
}
