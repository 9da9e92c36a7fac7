package com.quaromex.WzFramwork.base.interfaces;

/**
 * An event on the bus; it reaches the dealers registered under its getName().
 */
public interface IMyEvent {
	String getName();
}
