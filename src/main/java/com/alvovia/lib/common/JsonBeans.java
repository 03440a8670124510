/*
 * Declares the public class JsonBeans, which has no members at all.
 */
package com.alvovia.lib.common;

public class JsonBeans {
}
