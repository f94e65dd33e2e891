/*
 * An empty class with no fields or methods.
 */
package com.pelsatro.goddess.live.bean;

public class AboutUs {
}
