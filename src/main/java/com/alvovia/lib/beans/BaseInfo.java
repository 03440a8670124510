/*
 * Abstract base for data objects; each subclass must render itself as a JSON string.
 */
package com.alvovia.lib.beans;

/**
 * @(#) 数据对象抽象类，所有数据对象通过这个抽象类与js进行交互
 *
 */
public abstract class BaseInfo {
	
	abstract public String object2Jsonstr();
}
