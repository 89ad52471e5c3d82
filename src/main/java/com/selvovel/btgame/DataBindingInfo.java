/*
 * An empty public class with no fields or methods, so it carries no behavior.
 */
package com.selvovel.btgame;

public class DataBindingInfo {
}
