/*
 * An empty serializable class with no fields or methods.
 */
package com.pelsatro.goddess.publics.entity;

import java.io.Serializable;

public class VideoState implements Serializable {
}
