/*
 * A final class that inherits DeviceUtils and adds no members of its own.
 */
package com.bellatia.libjee.utils;

public final class EmptyHelper extends DeviceUtils {
}
