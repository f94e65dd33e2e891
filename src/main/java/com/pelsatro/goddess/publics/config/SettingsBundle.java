/*
 * An empty serializable class with no fields or methods.
 */
package com.pelsatro.goddess.publics.config;

import java.io.Serializable;

public class SettingsBundle implements Serializable {
}
