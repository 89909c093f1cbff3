/*
 * Subtype of ResultListener that adds no methods of its own.
 */
package com.valtalin.control.core.device2;

public interface ExtendedResultListener extends ResultListener {
    
}
