/*
 * Empty interface that declares no methods, so implementers gain only the type.
 */
package com.bellatia.libjee.ui;

public interface Marker {
}
